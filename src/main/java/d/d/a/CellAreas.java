/*
 * Keeps a sheet's AreaItem entries in insertion order behind the ItemList calls; removeAt shifts
 * the later items down by one index.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The cell areas of a sheet (merged cells).
 */
public class CellAreas implements ItemList {
    public final Worksheet sheet;
    public final ArrayList<AreaItem> items = new ArrayList<AreaItem>();

    public CellAreas(Worksheet sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public AreaItem get(int index) {
        return items.get(index);
    }

    public void removeAt(int index) {
        items.remove(index);
    }
}
