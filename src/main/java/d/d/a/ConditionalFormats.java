/*
 * Keeps a sheet's conditional format entries in a plain list, bound to the owning sheet;
 * Worksheet.getConditionalFormats creates it lazily and then reuses it.
 */
package d.d.a;

/**
 * The sheet's conditional formats.
 */
public class ConditionalFormats {
    public final Worksheet sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public ConditionalFormats(Worksheet sheet) {
        this.sheet = sheet;
    }
}
