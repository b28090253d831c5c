package d.d.a;

/**
 * The sheet's scenarios.
 */
public class e2 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public e2(pb sheet) {
        this.sheet = sheet;
    }
}
