/*
 * A plain list of page setup entries, created on first use by Worksheet.getPageSetup.
 */
package d.d.a;

/**
 * The sheet's page setup.
 */
public class PageSetup {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
