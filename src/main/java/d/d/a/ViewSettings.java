/*
 * A plain list of view setting entries, created by every Worksheet constructor.
 */
package d.d.a;

/**
 * The sheet's view settings.
 */
public class ViewSettings {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
