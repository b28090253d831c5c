/*
 * Holds a sheet's comment entries in an open list, tied for good to the sheet passed in;
 * Worksheet.getComments creates it on first use.
 */
package d.d.a;

/**
 * The sheet's comments.
 */
public class Comments {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public Comments(Worksheet sheet) {
        this.sheet = sheet;
    }
}
