/*
 * Groups a pivot table's five field sets, each created empty without a cache, with its captions,
 * flags and recalculation marker. getAxis maps an axis code to a set, and getFlag and setFlag read
 * and write bits of flags.
 */
package app.sheet;

/**
 * The fields of a pivot table by axis (base, row, column, page, data), its captions and layout
 * flags. calcNeeded is cleared whenever a field changes so the table is laid out again.
 */
public class PivotLayout {
    public final PivotTable table;
    public PivotFieldSet baseFields;
    public PivotFieldSet rowFields;
    public PivotFieldSet columnFields;
    public PivotFieldSet pageFields;
    public PivotFieldSet dataFields;
    public String caption;
    public String dataName = "Values";
    public int flags;
    public boolean calcNeeded = true;

    public PivotLayout(PivotTable table) {
        this.table = table;
        baseFields = new PivotFieldSet(table, null);
        rowFields = new PivotFieldSet(table, null);
        columnFields = new PivotFieldSet(table, null);
        pageFields = new PivotFieldSet(table, null);
        dataFields = new PivotFieldSet(table, null);
    }

    public boolean getFlag(int bit) {
        return (flags & bit) != 0;
    }

    public void setFlag(boolean value, int bit) {
        // flags 5 with setFlag(false, 4) becomes 1; a mask of several bits sets or clears all of
        // them together.
        flags = value ? flags | bit : flags & ~bit;
    }

    // Axis 1 rows, 2 columns, 4 pages, 8 data; any other the base fields.
    public PivotFieldSet getAxis(int axis) {
        // Axis 3 or 0 matches none of the listed codes, so it falls to the base fields.
        switch (axis) {
            case 1:
                return rowFields;
            case 2:
                return columnFields;
            case 4:
                return pageFields;
            case 8:
                return dataFields;
            default:
                return baseFields;
        }
    }
}
