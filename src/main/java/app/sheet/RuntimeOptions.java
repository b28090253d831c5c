/*
 * One process-wide switch, in a class that cannot be instantiated; the switch defaults to false.
 */
package app.sheet;

public final class RuntimeOptions {
    // Pending formula updates run through the record context of the save instead of directly.
    public static boolean deferredUpdates = false;

    private RuntimeOptions() {
    }
}
