/*
 * Static helper for scanning number format patterns: copyToken moves one whole token, so a caller
 * can step through a pattern without splitting quoted or bracketed parts.
 */
package app.sheet;

public final class FormatPatterns {
    private FormatPatterns() {
    }

    /**
     * Copies the token at start unchanged and returns the index after it. A quoted text, a
     * bracketed part such as [Red] and a backslash escape count as one token; an unclosed quote or
     * bracket runs to end.
     */
    public static int copyToken(char[] chars, int start, int end, StringBuilder sb) {
        int next = start + 1;
        char c = chars[start];
        if (c == '"' || c == '[') {
            char close = c == '"' ? '"' : ']';
            while (next < end && chars[next] != close) {
                next++;
            }
            // Steps past the closing mark, or stays at end if none was found; e.g. "ab" in quotes
            // at 0 of a 4-char array returns 4.
            next = Math.min(next + 1, end);
        } else if (c == '\\' && next < end) {
            // A backslash as the last character is copied alone.
            next++;
        }
        sb.append(chars, start, next - start);
        return next;
    }
}
