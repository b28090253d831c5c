/*
 * Keeps one CellTable reference, fixed at construction.
 */
package app.sheet;

/**
 * The cell store of a sheet as seen by conditional formats: its row table.
 */
public class CellStoreView {
    public final CellTable cells;

    public CellStoreView(CellTable cells) {
        this.cells = cells;
    }
}
