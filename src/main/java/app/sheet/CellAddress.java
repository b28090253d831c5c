/*
 * Factory that builds a CellReference from a row and a column.
 */
package app.sheet;

public final class CellAddress {
    private CellAddress() {
    }

    public static CellReference of(int row, int column) {
        return new CellReference(row, column);
    }
}
