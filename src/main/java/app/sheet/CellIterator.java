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

    public CellIterator(Worksheet cells, boolean backward, int kinds) {
        this.cells = cells;
        this.backward = backward;
        this.kinds = kinds;
        this.rows = cells.getCellTableRef().iterate(-1, -1, backward);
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
        while (true) {
            int slot = slots == null ? -1 : slots.next();
            if (slot < 0) {
                int key = rows.next();
                if (key < 0) {
                    return;
                }
                currentRow = cells.getCellManager().rowAt(key, false);
                slots = currentRow.data.iterate(-1, -1, backward);
                continue;
            }
            int type = currentRow.data.typeAt(slot);
            int kind = type == 5 ? 2 : type == 0 ? 4 : 1;
            if ((kinds & kind) != 0) {
                next = currentRow.cellAt(slot);
                return;
            }
        }
    }
}
