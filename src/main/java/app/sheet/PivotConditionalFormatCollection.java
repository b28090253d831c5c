/*
 * Keeps a pivot table's conditional formats in an indexed list tied to the table and to an untyped
 * owner.
 */
package app.sheet;

import java.util.ArrayList;

public class PivotConditionalFormatCollection {
    public final PivotTable table;
    public final Object owner;
    public final ArrayList<PivotConditionalFormat> items = new ArrayList<PivotConditionalFormat>();

    public PivotConditionalFormatCollection(PivotTable table, Object owner) {
        this.table = table;
        this.owner = owner;
    }

    public int getCount() {
        return items.size();
    }

    public PivotConditionalFormat get(int index) {
        return items.get(index);
    }

    public void removeAt(int index) {
        // Later formats shift down by one, so indexes held elsewhere go stale after a removal.
        items.remove(index);
    }
}
