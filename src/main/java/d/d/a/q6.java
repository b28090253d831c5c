package d.d.a;

/**
 * The sheet's pivot tables, in the sheet's formula context.
 */
public class q6 {
    public final j8 context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public q6(j8 context) {
        this.context = context;
    }
}
