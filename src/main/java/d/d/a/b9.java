package d.d.a;

/**
 * The sheet's comments.
 */
public class b9 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public b9(pb sheet) {
        this.sheet = sheet;
    }
}
