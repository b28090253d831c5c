package d.d.a;

/**
 * The sheet's sparkline groups.
 */
public class kk1 {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
