/*
 * A list of cell references tied to a sheet context and a unit, read by count, by position or by
 * for-each over the same backing list.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemCollection implements ItemCollectionModel, Iterable<CellRef> {
    public final SheetContext context;
    public final Unit unit;
    public final ArrayList<CellRef> items = new ArrayList<CellRef>();

    public ItemCollection(SheetContext context, Unit unit) {
        this.context = context;
        this.unit = unit;
    }

    public int getCount() {
        return items.size();
    }

    public CellRef getItem(int index) {
        return items.get(index);
    }

    public Iterator<CellRef> iterator() {
        return items.iterator();
    }
}
