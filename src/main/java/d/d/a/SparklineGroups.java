/*
 * A plain list of sparkline group entries, created on first use by Worksheet.getSparklineGroups.
 */
package d.d.a;

/**
 * The sheet's sparkline groups.
 */
public class SparklineGroups {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
}
