/*
 * Treats null and zero-length strings alike as empty; whitespace-only strings count as not empty.
 */
package d.d.a.bc.a;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
