/*
 * Holds the top-left cell of the bottom-right pane and the frozen row and column counts.
 * freezePanes writes all four through set, and clampToLegacyLimits reads the top row and left
 * column to decide whether to drop the pane.
 */
package d.d.a;

/**
 * The panes of a sheet: the top-left cell of the bottom-right pane and the frozen rows and
 * columns.
 */
public class Panes {
    public final Worksheet sheet;
    public int row;
    public int column;
    public int frozenRows;
    public int frozenColumns;

    public Panes(Worksheet sheet) {
        this.sheet = sheet;
    }

    public int getTopRow() {
        return row;
    }

    public int getLeftColumn() {
        return column;
    }

    public void set(int row, int column, int frozenRows, int frozenColumns) {
        this.row = row;
        this.column = column;
        this.frozenRows = frozenRows;
        this.frozenColumns = frozenColumns;
    }
}
