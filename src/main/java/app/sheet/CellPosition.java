/*
 * A mutable pair of row and column indexes.
 */
package app.sheet;

public class CellPosition {
    public int row;
    public int column;

    public CellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
