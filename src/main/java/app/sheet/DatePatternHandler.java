/*
 * Converts one token of a date pattern into sb and returns the index just past it: '!' becomes a
 * backslash, a run of R or r becomes yyyy and sets flagByte.flags to 17, and other tokens and all
 * literals go through FormatPatterns.copyToken.
 */
package app.sheet;

public class DatePatternHandler implements PatternTokenHandler {

    @Override
    public int convertToken(char[] chars, int start, int end, StringBuilder sb, FlagByte flagByte) {
        char c = chars[start];
        if (c == '!') {
            sb.append('\\');
            return start + 1;
        } else if (c != 'R' && c != 'r') {
            return FormatPatterns.copyToken(chars, start, end, sb);
        } else {
            // A run of R/r becomes a four-digit year pattern
            sb.append("yyyy");
            // Example: RrR starting at 0 stops at 2 and returns 3.
            while (start + 1 < end && (chars[start + 1] == 'r' || chars[start + 1] == 'R')) {
                start++;
            }
            flagByte.flags = 17;
            return start + 1;
        }
    }

    @Override
    public int convertLiteral(char[] chars, int start, int end, StringBuilder sb, FlagByte flagByte) {
        return FormatPatterns.copyToken(chars, start, end, sb);
    }
}
