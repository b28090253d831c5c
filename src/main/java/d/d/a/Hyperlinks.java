/*
 * Holds a sheet's hyperlink entries in a list tied to the owning sheet; Worksheet.getHyperlinks
 * creates it lazily.
 */
package d.d.a;

/**
 * The sheet's hyperlinks.
 */
public class Hyperlinks {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public Hyperlinks(Worksheet sheet) {
        this.sheet = sheet;
    }
}
