package d.d.a;

/**
 * The sheet's list objects (tables).
 */
public class bs0 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public bs0(pb sheet) {
        this.sheet = sheet;
    }
}
