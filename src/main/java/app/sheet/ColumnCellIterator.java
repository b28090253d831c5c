/*
 * Narrows CellIterator to one column by passing that column as both the first and the last column
 * of the range.
 */
package app.sheet;

/**
 * Walks the cells of one column between two rows.
 */
public class ColumnCellIterator extends CellIterator {
    public ColumnCellIterator(Worksheet cells, int firstRow, int lastRow, int column, boolean backward, int kinds, boolean skipHidden) {
        super(cells, backward, kinds, firstRow, lastRow, column, column);
    }
}
