/*
 * Writes diagnostic lines to standard error.
 */
package app.sheet.diag.log;

/**
 * Diagnostic messages of the library, written to standard error.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void write(Object message) {
        // A null message prints as "null".
        System.err.println(message);
    }
}
