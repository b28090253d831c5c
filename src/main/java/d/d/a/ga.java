package d.d.a;

/**
 * The sheet's external links, in the sheet's formula context.
 */
public class ga {
    public final j8 context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public ga(j8 context) {
        this.context = context;
    }
}
