package d.d.a.bc.a;

public final class Finalizers {
    private Finalizers() {
    }

    // Finalizer bookkeeping of the original platform; nothing to do in Java.
    public static void c(Object disposed) {
    }
}
