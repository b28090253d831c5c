/*
 * Every lookup reads manager.table at the moment of the call, so a table the manager swaps in is
 * seen at once. Row and Cell results are new views built on each call, and a missing row or cell
 * gives null.
 */
package app.sheet;

/**
 * Row lookups by row index over the manager's current table.
 */
public class RowTable {
    public CellManager manager;

    public RowTable(CellManager manager) {
        this.manager = manager;
    }

    public RowData getRowData(int row) {
        int index = manager.table.search(row);
        return index < 0 ? null : manager.table.getRow(index);
    }

    public Row getRow(int row) {
        RowData data = getRowData(row);
        return data == null ? null : new Row(manager, data);
    }

    public Cell findCell(int row, int column) {
        Row target = getRow(row);
        return target == null ? null : target.getCell(column);
    }

    // The highest stored row index, or -1.
    public int getMaxRow() {
        CellTable table = manager.table;
        // The last key is taken as the highest row, which relies on the table keeping its keys
        // ascending.
        return table.size() == 0 ? -1 : table.keyAt(table.size() - 1);
    }

    public int rowCount() {
        return manager.table.size();
    }

    public RowCursor cursor(int firstRow, int lastRow, boolean backward) {
        // The returned cursor must be advanced once before reading. backward reverses the order of
        // the walk over firstRow to lastRow.
        return new RowCursor(manager, manager.table.iterateRange(firstRow, lastRow, backward));
    }
}
