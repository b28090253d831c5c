package d.d.a;

/**
 * The sheet's query tables, in the sheet's formula context.
 */
public class r0 {
    public final j8 context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public r0(j8 context) {
        this.context = context;
    }
}
