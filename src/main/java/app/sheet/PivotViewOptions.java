/*
 * Holds a pivot table's view settings as public fields; flags is a bit set read and changed
 * through getFlag and setFlag, and extraRecords is an untyped list.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The view settings of a pivot table: captions, style name, formula and flags.
 */
public class PivotViewOptions {
    public final PivotTable table;
    public String caption;
    public String styleId;
    public String formula;
    public int flags;
    public short formatCount;
    public ArrayList extraRecords = new ArrayList();

    public PivotViewOptions(PivotTable table) {
        this.table = table;
    }

    public boolean getFlag(int bit) {
        return (flags & bit) != 0;
    }

    public void setFlag(boolean value, int bit) {
        // Other bits keep their values, and a mask of several bits sets or clears all of them at
        // once.
        flags = value ? flags | bit : flags & ~bit;
    }
}
