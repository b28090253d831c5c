/*
 * Holds an untyped list of watch entries; the field itself can't be reassigned.
 */
package d.d.a;

/**
 * The sheet's cell watches.
 */
public class CellWatches {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
