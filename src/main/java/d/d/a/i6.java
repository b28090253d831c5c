package d.d.a;

/**
 * The panes of a sheet: the top-left cell of the bottom-right pane f(), j() and the frozen rows
 * and columns.
 */
public class i6 {
    public final pb sheet;
    public int row;
    public int column;
    public int frozenRows;
    public int frozenColumns;

    public i6(pb sheet) {
        this.sheet = sheet;
    }

    public int f() {
        return row;
    }

    public int j() {
        return column;
    }

    public void l(int row, int column, int frozenRows, int frozenColumns) {
        this.row = row;
        this.column = column;
        this.frozenRows = frozenRows;
        this.frozenColumns = frozenColumns;
    }
}
