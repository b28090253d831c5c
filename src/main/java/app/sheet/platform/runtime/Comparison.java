/*
 * Compares any two objects, with two nulls counting as equal.
 */
package app.sheet.platform.runtime;

public final class Comparison {
    private Comparison() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
