/*
 * Pairs a key iterator with the cell manager, turning row slots into RowData or Row views.
 */
package app.sheet;

/**
 * Steps over stored rows; advance() must be called before the first row is read.
 */
public class RowCursor {
    private final CellManager manager;
    private final KeyIterator slots;
    private int current = -1;

    public RowCursor(CellManager manager, KeyIterator slots) {
        this.manager = manager;
        this.slots = slots;
    }

    public boolean advance() {
        // The iterator signals the end with a negative slot, which advance reports as false.
        current = slots.next();
        return current >= 0;
    }

    public RowData currentData() {
        return manager.table.getRow(current);
    }

    public Row currentRow() {
        return manager.rowAt(current, false);
    }
}
