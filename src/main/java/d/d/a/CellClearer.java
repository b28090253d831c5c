/*
 * Acts only when the area spans every column, 0 to 16383; then each row whose index lies from
 * firstRow to lastRow is removed. A narrower area leaves the cells untouched.
 */
package d.d.a;

/**
 * Clears an area of a sheet's cells: the rows from firstRow to lastRow are removed when the area
 * spans all columns.
 */
public class CellClearer {
    public void clear(Cells cells, int firstRow, int lastRow, int firstColumn, int lastColumn, Object options) {
        if (firstColumn == 0 && lastColumn == 16383) {
            // Walks backwards so that removing an entry doesn't shift the positions still to
            // visit.
            for (int i = cells.getRows().size() - 1; i >= 0; i--) {
                int row = cells.getRows().get(i).getIndex();
                if (row >= firstRow && row <= lastRow) {
                    cells.getRows().rows.remove(i);
                }
            }
        }
    }
}
