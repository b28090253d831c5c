package d.d.a;

/**
 * The sheet's shapes.
 */
public class i9 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public i9(pb sheet) {
        this.sheet = sheet;
    }
}
