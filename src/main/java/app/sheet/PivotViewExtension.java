/*
 * Holds a pivot table's extended view settings as public fields, with flags treated as a bit set
 * that getFlag tests and setFlag changes.
 */
package app.sheet;

/**
 * The extended view settings of a pivot table: its name, style and flags.
 */
public class PivotViewExtension {
    public final PivotTable table;
    public String name;
    public int style;
    public int flags;
    public int itemCount;

    public PivotViewExtension(PivotTable table) {
        this.table = table;
    }

    public boolean getFlag(int bit) {
        return (flags & bit) != 0;
    }

    public void setFlag(boolean value, int bit) {
        // Only the given bits change: flags 1 with setFlag(true, 4) gives 5, and then
        // setFlag(false, 1) gives 4.
        flags = value ? flags | bit : flags & ~bit;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getItemCount() {
        return itemCount;
    }
}
