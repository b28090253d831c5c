/*
 * Keeps a pivot table's formats in a list.
 */
package app.sheet;

import java.util.ArrayList;

public class PivotFormatCollection {
    public final PivotTable table;
    public final ArrayList<PivotFormat> items = new ArrayList<PivotFormat>();

    public PivotFormatCollection(PivotTable table) {
        this.table = table;
    }

    public int getCount() {
        return items.size();
    }

    public PivotFormat get(int index) {
        return items.get(index);
    }

    public void remove(PivotFormat format) {
        // Removes by equals, and only the first match; a format not in the list leaves it
        // unchanged.
        items.remove(format);
    }
}
