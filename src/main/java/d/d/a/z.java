package d.d.a;

/**
 * The sheet's custom properties.
 */
public class z {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
