package d.d.a.bc.a;

public final class m_2 {
    private m_2() {
    }

    // Finalizer bookkeeping of the original platform; nothing to do in Java.
    public static void c(Object disposed) {
    }
}
