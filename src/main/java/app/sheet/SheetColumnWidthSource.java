/*
 * Answers column width queries for a worksheet by asking its Columns on every call, so nothing is
 * cached and changes there show up at once.
 */
package app.sheet;

/**
 * Column widths read from the container's Columns.
 */
public class SheetColumnWidthSource implements ColumnWidthSource {
    public Worksheet cells;

    public SheetColumnWidthSource(Worksheet cells) {
        this.cells = cells;
    }

    @Override
    public double getWidth(int column) {
        return cells.getColumns().getWidth(column);
    }

    @Override
    public int getWidthPixels(int column) {
        return cells.getColumns().getWidthTwips(column);
    }
}
