/*
 * Chooses how a sheet stores its cells: in row lists or in blocks.
 */
package app.sheet;

public class LayoutOptions {
    // 0 keeps cells in row lists (ListCellTable), 1 in blocks (GridCellTable).
    public int tableMode;

    public int getTableMode() {
        return tableMode;
    }
}
