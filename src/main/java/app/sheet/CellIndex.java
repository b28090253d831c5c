/*
 * Finds the formula of a cell through the CellManager without creating anything, and wraps it in a
 * node.
 */
package app.sheet;

/**
 * Finds the formula entry stored in a cell, through the cell container of the sheet.
 */
public class CellIndex {
    public final CellManager manager;

    public CellIndex(CellManager manager) {
        this.manager = manager;
    }

    /**
     * The key starts with only the column set. lookup returns a fresh key holding the formula, or
     * null, in which case no node is built.
     */
    public CellNode find(int row, int column) {
        CellKey key = new CellKey();
        key.column = column;
        key = lookup(row, key, 0);
        return key == null ? null : new CellNode(key);
    }

    // The key of the cell (row, key.column) with its formula; null when the cell has no formula.
    public CellKey lookup(int row, CellKey key, int mode) {
        // All create and check flags are false, so a lookup never adds a row or a cell.
        Cell cell = manager.getCell(row, key.column, false, false, false);
        if (cell == null || !cell.isFormula()) {
            return null;
        }
        CellKey found = new CellKey();
        found.column = key.column;
        found.entry = cell.getFormula();
        return found;
    }
}
