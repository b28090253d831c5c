/*
 * Stores the four bounds as passed, without checking that each first value is at or below its
 * last.
 */
package d.d.a;

/**
 * A cell area: its first and last row and its first and last column.
 */
public class CellArea {
    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;

    public CellArea(int firstRow, int lastRow, int firstColumn, int lastColumn) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
    }
}
