/*
 * Holds a sheet's scenario entries in a list tied to the owning sheet, created lazily.
 */
package d.d.a;

/**
 * The sheet's scenarios.
 */
public class Scenarios {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public Scenarios(Worksheet sheet) {
        this.sheet = sheet;
    }
}
