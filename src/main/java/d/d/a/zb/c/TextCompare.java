/*
 * Static case-insensitive string equality that accepts null: null equals only null, and a non-null
 * string never equals null.
 */
package d.d.a.zb.c;

public final class TextCompare {
    private TextCompare() {
    }

    // Sheet names compare without regard to case.
    public static boolean equalsIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }
}
