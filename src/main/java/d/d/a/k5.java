package d.d.a;

/**
 * The sheet's conditional formats.
 */
public class k5 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public k5(pb sheet) {
        this.sheet = sheet;
    }
}
