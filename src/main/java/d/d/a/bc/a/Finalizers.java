/*
 * Holds a static suppress-finalize hook with an empty body; callers may pass anything.
 */
package d.d.a.bc.a;

public final class Finalizers {
    private Finalizers() {
    }

    // Finalizer bookkeeping; nothing to do in Java.
    public static void suppressFinalize(Object disposed) {
    }
}
