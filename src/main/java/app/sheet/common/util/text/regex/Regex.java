/*
 * Compiles a regular expression once and reuses it for every find and replace.
 */
package app.sheet.common.util.text.regex;

import java.util.regex.Pattern;

public class Regex {
    private final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public String replace(String input, String replacement) {
        // In the replacement, $ and \ refer to groups and escapes, as in Matcher.replaceAll.
        return pattern.matcher(input).replaceAll(replacement);
    }

    public boolean find(String input) {
        // True on a match anywhere in the input, not only over the whole input.
        return pattern.matcher(input).find();
    }
}
