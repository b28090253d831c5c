package d.d.a.bc.a;

public final class b0 {
    private b0() {
    }

    public static boolean q(String text) {
        return text == null || text.length() == 0;
    }
}
