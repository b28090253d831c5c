/*
 * Holds a sheet's horizontal page break entries in a list tied to the owning sheet; Worksheet
 * creates it on first get.
 */
package d.d.a;

/**
 * The sheet's horizontal page breaks.
 */
public class HorizontalPageBreaks {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public HorizontalPageBreaks(Worksheet sheet) {
        this.sheet = sheet;
    }
}
