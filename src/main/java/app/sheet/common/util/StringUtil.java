/*
 * Small String helpers that accept null where equality is tested.
 */
package app.sheet.common.util;

/**
 * String helpers: null-safe equality, literal replacement and builder text.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // Replaces every occurrence of the literal text, not a pattern.
    public static String replace(String text, String oldText, String newText) {
        // An empty oldText inserts newText between every character; a null text throws.
        return text.replace(oldText, newText);
    }

    public static String asString(StringBuilder builder) {
        return builder.toString();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // Same result as areEqual.
        return areEqual(a, b);
    }
}
