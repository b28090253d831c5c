package d.d.a;

/**
 * The sheet's hyperlinks.
 */
public class b7 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public b7(pb sheet) {
        this.sheet = sheet;
    }
}
