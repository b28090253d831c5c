/*
 * Wraps one RowData with its CellManager and gives cell lookup by column, the row flags, and
 * height conversion. Lookups use the binary search of RowData. Each getCell builds a new Cell over
 * the stored holder, so Cell objects are views that share that holder.
 */
package app.sheet;

/**
 * A row of the cell container, over its stored RowData.
 */
public class Row {
    public CellManager manager;
    public RowData data;

    public Row(CellManager manager, RowData data) {
        this.manager = manager;
        this.data = data;
    }

    // The slot of column, or a negative insertion point.
    public int indexOf(int column) {
        return data.search(column);
    }

    public Cell getCell(int column) {
        int index = indexOf(column);
        // A negative slot means the column has no stored cell, so null is returned.
        return index < 0 ? null : cellAt(index);
    }

    public Cell cellAt(int index) {
        return new Cell(this, index, data.holderAt(index), false);
    }

    public boolean isHidden() {
        return data.hidden;
    }

    public void setHidden(boolean hidden) {
        data.hidden = hidden;
    }

    public void setHeight(int height) {
        data.height = height;
    }

    public void setZeroHeight(boolean zeroHeight) {
        data.zeroHeight = zeroHeight;
    }

    // Height in points of the row in slot index; a zero-height row gives 0.
    public static double heightOf(CellTable table, int index) {
        RowData data = table.getRow(index);
        // A zero-height row gives 0 whatever height is stored.
        if (data.zeroHeight) {
            return 0;
        }
        // Heights are stored in twentieths of a point, so a stored 300 gives 15 points; a stored
        // -1 takes the table's default first.
        return (data.height < 0 ? table.defaultHeight : data.height) / 20.0;
    }

    public static int rowStyle(RowData data) {
        return data.style;
    }

    public int getIndex() {
        return data.getRowIndex();
    }
}
