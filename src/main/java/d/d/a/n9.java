package d.d.a;

/**
 * The sheet's horizontal page breaks.
 */
public class n9 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public n9(pb sheet) {
        this.sheet = sheet;
    }
}
