/*
 * A workbook's external data connections, kept in an ordered list that DataConnection.remove also
 * edits.
 */
package app.sheet;

import java.util.ArrayList;

public class ConnectionCollection {
    public final ArrayList<DataConnection> items = new ArrayList<DataConnection>();

    public int getCount() {
        return items.size();
    }

    /**
     * An index outside 0 to getCount() - 1 throws from ArrayList.get.
     */
    public DataConnection getConnection(int index) {
        return items.get(index);
    }
}
