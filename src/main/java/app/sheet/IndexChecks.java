/*
 * Throws IllegalArgumentException for positions outside the sheet; checkArea builds on checkCell,
 * which builds on the row and column checks.
 */
package app.sheet;

/**
 * Bounds of the sheet: rows 0..1048575, columns 0..16383.
 */
public final class IndexChecks {
    private IndexChecks() {
    }

    public static void checkRow(int row) {
        // E.g. 1048576 throws while 1048575 passes.
        if (row < 0 || row > 1048575) {
            throw new IllegalArgumentException("Invalid row index: " + row);
        }
    }

    public static void checkColumn(int column) {
        if (column < 0 || column > 16383) {
            throw new IllegalArgumentException("Invalid column index: " + column);
        }
    }

    public static void checkCell(int row, int column) {
        checkRow(row);
        checkColumn(column);
    }

    public static void checkArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        checkCell(firstRow, firstColumn);
        checkCell(lastRow, lastColumn);
        // Checked only after both corners pass, so out-of-bounds corners fail with the index
        // message first; a single cell, first equal to last, passes.
        if (firstRow > lastRow || firstColumn > lastColumn) {
            throw new IllegalArgumentException("Invalid area: the first cell must not be below or right of the last cell.");
        }
    }
}
