/*
 * Keeps Row objects in the order they were added, with size and indexed access.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The rows of a sheet's cells in row order.
 */
public class RowList {
    public final ArrayList<Row> rows = new ArrayList<Row>();

    public int size() {
        return rows.size();
    }

    public Row get(int index) {
        return rows.get(index);
    }
}
