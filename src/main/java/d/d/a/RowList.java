package d.d.a;

import java.util.ArrayList;

/**
 * The rows of a sheet's cells in row order.
 */
public class RowList {
    public final ArrayList<v7> rows = new ArrayList<v7>();

    public int w() {
        return rows.size();
    }

    public v7 x(int index) {
        return rows.get(index);
    }
}
