/*
 * Plain data for one pivot line, with predicates that classify it by type.
 */
package app.sheet;

/**
 * A line (row or column) of a pivot table: the item indexes of its fields, how many of them repeat
 * the line before, and its type (0 data, 1 default subtotal ... 13 grand total).
 */
public class LineItem {
    public int[] indexes;
    public int count;
    public int type;

    public LineItem(int[] indexes) {
        this.indexes = indexes;
    }

    public int getSubtotalType() {
        return type;
    }

    public boolean isSubtotal() {
        // Gives false for data lines (0) and for the grand total (13).
        return type >= 1 && type <= 12;
    }

    public boolean isGrandTotal() {
        return type == 13;
    }
}
