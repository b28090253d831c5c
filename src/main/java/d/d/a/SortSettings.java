/*
 * A plain list of sort setting entries, created on first use by Worksheet.getSortSettings.
 */
package d.d.a;

/**
 * The sheet's sort settings.
 */
public class SortSettings {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
