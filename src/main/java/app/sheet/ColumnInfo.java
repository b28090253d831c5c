/*
 * One column's settings, keyed by its column index. Columns keeps its list sorted by this index
 * and shifts it when columns are removed.
 */
package app.sheet;

/**
 * Settings of one column: width in characters, visibility, outline state and style.
 */
public class ColumnInfo {
    public int index;
    /**
     * In the same units as Columns.defaultWidth, which a new entry from Columns.get copies.
     */
    public double width;
    public boolean hidden;
    public boolean collapsed;
    /**
     * -1 means the column has no style of its own, as in ColumnStyleSource.
     */
    public int style = -1;

    public ColumnInfo(int index, double width) {
        this.index = index;
        this.width = width;
    }

    public int getIndex() {
        return index;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public boolean isCollapsed() {
        return collapsed;
    }
}
