/*
 * Holds a sheet's shape entries in a list tied to the owning sheet, created lazily.
 */
package d.d.a;

/**
 * The sheet's shapes.
 */
public class Shapes {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public Shapes(Worksheet sheet) {
        this.sheet = sheet;
    }
}
