package app.sheet;

import java.util.ArrayList;

/**
 * The pivot tables of a sheet.
 */
public class PivotTableCollection {
    public final Worksheet2 worksheet;
    public final ArrayList<PivotTable> items = new ArrayList<PivotTable>();

    public PivotTableCollection(Worksheet2 worksheet) {
        this.worksheet = worksheet;
    }

    public int getCount() {
        return items.size();
    }

    public PivotTable get(int index) {
        return items.get(index);
    }
}
