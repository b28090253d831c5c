/*
 * Holds a sheet's vertical page break entries in a list tied to the owning sheet; Worksheet
 * creates it on first get.
 */
package d.d.a;

/**
 * The sheet's vertical page breaks.
 */
public class VerticalPageBreaks {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public VerticalPageBreaks(Worksheet sheet) {
        this.sheet = sheet;
    }
}
