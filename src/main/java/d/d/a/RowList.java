package d.d.a;

import java.util.ArrayList;

/**
 * The rows of a sheet's cells in row order.
 */
public class RowList {
    public final ArrayList<Row> rows = new ArrayList<Row>();

    public int w() {
        return rows.size();
    }

    public Row x(int index) {
        return rows.get(index);
    }
}
