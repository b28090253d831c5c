/*
 * Holds a sheet's data validation entries in a list tied to the owning sheet; every Worksheet
 * constructor creates one.
 */
package d.d.a;

/**
 * The sheet's data validations.
 */
public class Validations {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public Validations(Worksheet sheet) {
        this.sheet = sheet;
    }
}
