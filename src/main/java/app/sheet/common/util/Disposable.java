/*
 * Interface for objects that release resources through dispose.
 */
package app.sheet.common.util;

public interface Disposable {
    void dispose();

    /**
     * Finalizer bookkeeping, which the Java garbage collector needs none of, so this does nothing.
     */
    static void release(Object target) {
    }
}
