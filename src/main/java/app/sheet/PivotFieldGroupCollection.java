/*
 * Ties an untyped list of items, empty at first, to one pivot table.
 */
package app.sheet;

import java.util.ArrayList;

public class PivotFieldGroupCollection {
    public final PivotTable table;
    public final ArrayList<Object> items = new ArrayList<Object>();

    public PivotFieldGroupCollection(PivotTable table) {
        this.table = table;
    }
}
