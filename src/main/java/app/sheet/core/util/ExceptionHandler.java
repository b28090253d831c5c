/*
 * Keeps the latest exception passed to handle and nothing more.
 */
package app.sheet.core.util;

public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    // A failure of optional output is dropped; the last one is kept for inspection.
    public static volatile Exception last;

    public static void handle(Exception e) {
        last = e;
    }
}
