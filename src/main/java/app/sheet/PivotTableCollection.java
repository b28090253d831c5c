/*
 * Keeps the pivot tables of one sheet in a public list that callers fill directly, and getCount
 * and get read that list by position.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The pivot tables of a sheet.
 */
public class PivotTableCollection {
    public final WorkbookSheet worksheet;
    public final ArrayList<PivotTable> items = new ArrayList<PivotTable>();

    public PivotTableCollection(WorkbookSheet worksheet) {
        this.worksheet = worksheet;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The index must be in 0 to getCount() - 1; any other index makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public PivotTable get(int index) {
        return items.get(index);
    }
}
