/*
 * Holds global switches that decide how new cell tables store numbers.
 */
package app.sheet;

public final class Defaults {
    // New cell tables keep numbers as doubles unless this is set.
    public static boolean legacyNumbers = false;

    private Defaults() {
    }
}
