package d.d.a.bc.a;

public final class x {
    private x() {
    }

    public static String a(StringBuilder text) {
        return text.toString();
    }
}
