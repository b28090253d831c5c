package d.d.a;

/**
 * The sheet's cell watches.
 */
public class w1 {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
