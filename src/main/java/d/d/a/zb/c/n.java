package d.d.a.zb.c;

import d.d.a.t0;

public final class n {
    private n() {
    }

    // True for the automatic (empty) colour.
    public static boolean a(t0 color) {
        return color == null || color.empty;
    }
}
