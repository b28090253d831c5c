package d.d.a;

/**
 * The sheet's data validations.
 */
public class h7 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public h7(pb sheet) {
        this.sheet = sheet;
    }
}
