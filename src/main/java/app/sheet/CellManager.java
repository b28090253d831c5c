/*
 * Gives row and cell access over a worksheet's CellTable: rows come from the table on demand, and
 * each Row is a new view over its RowData. Writes that add cells raise the worksheet's
 * highest-column mark. Bulk edits (clearing, deleting keys, copying rows with their formulas
 * rebuilt, resetting styles) work on the table directly and reset the FormatCache where contents
 * or styles are wiped.
 */
package app.sheet;

/**
 * Reads and writes the cells and rows of a cell container through its CellTable.
 */
public class CellManager {
    public Worksheet worksheet;
    public CellTable table;
    public RowTable rows;
    public RowHeights rowHeights;
    public FormatCache formatCache = new FormatCache();
    public byte flags;

    public CellManager(Worksheet worksheet, CellTable table) {
        this.worksheet = worksheet;
        this.rows = new RowTable(this);
        this.rowHeights = new RowHeights(this);
        setTable(table);
        table.defaultHeight = worksheet.defaultRowHeight;
    }

    public void setTable(CellTable table) {
        this.table = table;
    }

    // The table slot of row, or a negative insertion point.
    public int indexOfRow(int row) {
        return table.search(row);
    }

    // The table slot of row, or -1.
    public int findRow(int row) {
        int index = table.search(row);
        // Every negative insertion point collapses to -1, so callers cannot tell where the row
        // would go; indexOfRow keeps that information.
        return index < 0 ? -1 : index;
    }

    public Row getRow(int index) {
        return rowAt(index, false);
    }

    // The row in table slot index. Rows are views, so keep asks for nothing more.
    public Row rowAt(int index, boolean keep) {
        return new Row(this, table.getRow(index));
    }

    public Row obtainRow(int row) {
        IndexChecks.checkRow(row);
        return new Row(this, table.obtain(row));
    }

    /**
     * An existing row comes back as a new view. A missing one is created, after a row range check,
     * only when create is set; otherwise the result is null.
     */
    public Row getOrCreateRow(int row, boolean checked, boolean create, boolean styled) {
        int index = table.search(row);
        if (index >= 0) {
            return rowAt(index, false);
        }
        return create ? obtainRow(row) : null;
    }

    /**
     * The cell at (row, column); a missing one is created blank when create is set, otherwise
     * the result is null.
     */
    public Cell getCell(int row, int column, boolean create, boolean checked, boolean styled) {
        Row target = getOrCreateRow(row, checked, create, styled);
        if (target == null) {
            return null;
        }
        int index = target.indexOf(column);
        if (index < 0) {
            if (!create) {
                return null;
            }
            // The new cell is inserted blank, as type 0 with no value, before its column is noted.
            index = target.data.put(column, 0, null);
            noteColumn(column);
        }
        return target.cellAt(index);
    }

    /**
     * Writes into the table passed in, which need not be this manager's own, and creates the row
     * if it is missing. The column mark is still kept on this manager's worksheet.
     */
    public void putNumber(CellTable cells, int row, int column, double value) {
        IndexChecks.checkCell(row, column);
        cells.obtain(row).put(column, 1, value);
        noteColumn(column);
    }

    // The container's lastRow holds the highest column in use.
    public void noteColumn(int column) {
        if (column > worksheet.lastRow) {
            // For example, writing column 12 when the mark is 5 raises it to 12; a later write to
            // column 3 leaves it at 12.
            worksheet.lastRow = (short) column;
        }
    }

    /**
     * all also drops the own height of every stored row.
     */
    public void setDefaultHeight(int height, boolean all) {
        table.defaultHeight = height;
        if (all) {
            for (int i = 0; i < table.size(); i++) {
                table.getRow(i).height = -1;
            }
        }
    }

    public void clear() {
        // An end of -1 takes the whole range, as CellTable.released also does for a row's cells.
        table.removeRange(0, -1);
        formatCache.reset();
    }

    public void removeRows(int row, int count) {
        table.deleteKeys(row, count);
    }

    public void removeColumns(int column, int count) {
        for (int i = 0; i < table.size(); i++) {
            table.getRow(i).deleteKeys(column, count);
        }
    }

    /**
     * Replaces rows target..target+count-1 with copies of the source rows; a source row that is
     * not stored leaves its target row empty. Overlapping spans on one table are copied in the
     * order that reads each source row before it is overwritten.
     */
    public void copyRows(CellManager source, int sourceRow, int targetRow, int count, CopyOptions options) {
        // Same-table copies with the target below the source run last to first. For source 2,
        // target 4 and count 3, the offsets are 2, 1, 0, so row 4 is read as the source of row 6
        // before it is overwritten.
        boolean backward = source.table == table && targetRow > sourceRow;
        for (int k = 0; k < count; k++) {
            int offset = backward ? count - 1 - k : k;
            RowData from = source.rows.getRowData(sourceRow + offset);
            // The old target row is removed first, so the copy replaces it rather than merging,
            // and an absent source leaves it empty.
            int index = table.search(targetRow + offset);
            if (index >= 0) {
                table.removeAt(index);
            }
            if (from == null) {
                continue;
            }
            RowData to = table.obtain(targetRow + offset);
            to.height = from.height;
            to.hidden = from.hidden;
            to.zeroHeight = from.zeroHeight;
            to.style = from.style;
            for (int i = 0; i < from.size(); i++) {
                ValueHolder holder = from.holderAt(i);
                Object value = holder.value;
                // A formula (type 5) gets a new Formula whose tokens are rebuilt for the target
                // row and column; other values go to put unchanged.
                if (holder.type == 5) {
                    Formula formula = new Formula();
                    formula.tokens = TokenCopier.copy(((Formula) value).tokens, -1, targetRow + offset, from.keyAt(i), options);
                    value = formula;
                }
                int slot = to.put(from.keyAt(i), holder.type, value);
                to.holderAt(slot).style = holder.style;
                noteColumn(from.keyAt(i));
            }
        }
    }

    /**
     * Puts the cells of the area back on the default style: their own style index is cleared,
     * so the row, column or default style shows.
     */
    public void applyRangeStyle(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        KeyIterator slots = table.iterateRange(firstRow, lastRow, false);
        for (int key = slots.next(); key >= 0; key = slots.next()) {
            RowData data = table.getRow(key);
            KeyIterator cells = data.iterateRange(firstColumn, lastColumn, false);
            for (int index = cells.next(); index >= 0; index = cells.next()) {
                data.holderAt(index).style = -1;
            }
        }
        formatCache.reset();
    }

    /**
     * Runs during field initialisation, before the constructor body sets table, so the CellIndex
     * constructor may only store the manager, as it does.
     */
    public final CellIndex cellIndex = new CellIndex(this);
    // Callers that keep rows or cells across a pass hold the manager reserved.
    public int reserved;

    /**
     * Raises the count and lets the table hold capacity more rows than it has now; release only
     * lowers the count.
     */
    public void reserve(int capacity) {
        reserved++;
        table.reserve(table.size() + capacity);
    }

    public void release() {
        reserved--;
    }
}
