/*
 * Holds a sheet's table entries in a list tied to the owning sheet; Worksheet.getListObjects
 * creates it lazily.
 */
package d.d.a;

/**
 * The sheet's list objects (tables).
 */
public class ListObjects {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public ListObjects(Worksheet sheet) {
        this.sheet = sheet;
    }
}
