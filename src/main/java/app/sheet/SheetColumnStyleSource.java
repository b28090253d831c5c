/*
 * Gives the style index set on a worksheet column, returning -1 when the worksheet's columns have
 * no entry for that column.
 */
package app.sheet;

public class SheetColumnStyleSource implements ColumnStyleSource {
    public Worksheet cells;

    public SheetColumnStyleSource(Worksheet cells) {
        this.cells = cells;
    }

    @Override
    public int getStyleIndex(int column) {
        ColumnInfo info = cells.getColumns().find(column);
        return info == null ? -1 : info.style;
    }
}
