package d.d.a;

/**
 * The sheet's defined names, in the sheet's formula context.
 */
public class d6 {
    public final j8 context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public d6(j8 context) {
        this.context = context;
    }
}
