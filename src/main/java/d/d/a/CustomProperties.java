/*
 * A plain list of custom property entries, created on first use by Worksheet.getCustomProperties.
 */
package d.d.a;

/**
 * The sheet's custom properties.
 */
public class CustomProperties {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
