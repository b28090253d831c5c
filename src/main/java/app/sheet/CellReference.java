/*
 * An immutable row and column pair.
 */
package app.sheet;

public class CellReference {
    public final int row;
    public final int column;

    public CellReference(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
