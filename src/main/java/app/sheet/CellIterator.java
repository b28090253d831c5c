/*
 * Yields a worksheet's stored cells one at a time, forward or backward, over all rows or over a
 * row and column range. Each constructor primes the first cell by calling advance, so hasNext is
 * valid at once. next returns the primed cell and primes the following one, and returns null once
 * the walk is over. advance drives an outer iterator over row keys and an inner one over the
 * current row's slots, rebuilding the inner one for each row.
 */
package app.sheet;

/**
 * Walks the cells row by row. kinds selects them: 1 values, 2 formulas, 4 blank cells that only
 * carry a style.
 */
public class CellIterator {
    private final Worksheet cells;
    private final boolean backward;
    private final int kinds;
    private final KeyIterator rows;
    private Row currentRow;
    private KeyIterator slots;
    private Cell next;
    // The columns walked in each row; -1 walks all.
    private int firstColumn = -1;
    private int lastColumn = -1;

    public CellIterator(Worksheet cells, boolean backward, int kinds) {
        this.cells = cells;
        this.backward = backward;
        this.kinds = kinds;
        this.rows = cells.getCellTableRef().iterate(-1, -1, backward);
        advance();
    }

    // Only the cells of rows firstRow..lastRow and columns firstColumn..lastColumn.
    public CellIterator(Worksheet cells, boolean backward, int kinds, int firstRow, int lastRow, int firstColumn, int lastColumn) {
        this.cells = cells;
        this.backward = backward;
        this.kinds = kinds;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.rows = cells.getCellTableRef().iterateRange(firstRow, lastRow, backward);
        advance();
    }

    public Row getCurrentRow() {
        return currentRow;
    }

    public boolean hasNext() {
        return next != null;
    }

    public Cell next() {
        Cell cell = next;
        advance();
        return cell;
    }

    private void advance() {
        next = null;
        // A missing or exhausted slot iterator pulls the next row, and a negative value from
        // either iterator marks its end. A negative lastColumn means the row has no column limit.
        while (true) {
            int slot = slots == null ? -1 : slots.next();
            if (slot < 0) {
                int key = rows.next();
                if (key < 0) {
                    return;
                }
                currentRow = cells.getCellManager().rowAt(key, false);
                slots = lastColumn < 0 ? currentRow.data.iterate(-1, -1, backward) : currentRow.data.iterateRange(firstColumn, lastColumn, backward);
                continue;
            }
            int type = currentRow.data.typeAt(slot);
            // Type 5 counts as a formula, type 0 as a style-only blank and anything else as a
            // value. With kinds 3, a blank is skipped because 4 & 3 is 0.
            int kind = type == 5 ? 2 : type == 0 ? 4 : 1;
            if ((kinds & kind) != 0) {
                next = currentRow.cellAt(slot);
                return;
            }
        }
    }
}
