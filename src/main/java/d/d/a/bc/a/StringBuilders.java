package d.d.a.bc.a;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String a(StringBuilder text) {
        return text.toString();
    }
}
