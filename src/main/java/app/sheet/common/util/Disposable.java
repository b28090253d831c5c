package app.sheet.common.util;

public interface Disposable {
    void dispose();

    /**
     * Finalizer bookkeeping of the original platform; the Java garbage collector needs none, so
     * this does nothing.
     */
    static void release(Object target) {
    }
}
