/*
 * Holds a rectangular cell block by its first row and column and its sizes, turns it into A1 text,
 * and moves it when rows or columns are shifted. The last row and column are always derived as
 * first plus count minus one, so a shift rewrites the first index and the count together. The two
 * coverage checks let toText choose the whole-column or whole-row form.
 */
package app.sheet;

/**
 * A block of cells of one sheet: first row and column plus row and column counts.
 */
public class PrintRange {
    public int firstRow;
    public int firstColumn;
    public int rowCount;
    public int columnCount;
    public Worksheet cells;

    public PrintRange(int firstRow, int firstColumn, int rowCount, int columnCount, Worksheet cells) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.cells = cells;
    }

    public boolean coversAllColumns(int maxColumn) {
        // True only when the block starts at column 0 and its last column reaches maxColumn;
        // columns 0 to 2 with maxColumn 16383 give false.
        return firstColumn == 0 && firstColumn + columnCount - 1 >= maxColumn;
    }

    public boolean coversAllRows(int maxRow) {
        return firstRow == 0 && firstRow + rowCount - 1 >= maxRow;
    }

    public void shiftRows(int start, int count) {
        // Shifter.span gets the first and last rows and the bound 1048575; a null result leaves
        // the range as it was, otherwise the new bounds set firstRow and rowCount.
        int[] rows = Shifter.span(firstRow, firstRow + rowCount - 1, start, count, 1048575);
        if (rows != null) {
            firstRow = rows[0];
            rowCount = rows[1] - rows[0] + 1;
        }
    }

    public void shiftColumns(int start, int count) {
        // Works like shiftRows, with the bound 16383 and the column fields.
        int[] columns = Shifter.span(firstColumn, firstColumn + columnCount - 1, start, count, 16383);
        if (columns != null) {
            firstColumn = columns[0];
            columnCount = columns[1] - columns[0] + 1;
        }
    }

    /**
     * A1 text of the range: "$A:$C" for whole columns, "$1:$3" for whole rows, "$B$3" for one
     * cell, "$A$1:$B$2" otherwise. Relative text leaves out the '$' signs.
     */
    public String toText(int maxRow, int maxColumn, boolean relative) {
        String mark = relative ? "" : "$";
        int lastRow = firstRow + rowCount - 1;
        int lastColumn = firstColumn + columnCount - 1;
        // Checked before the whole-row form, so a block that covers the entire sheet prints in the
        // column form.
        if (coversAllRows(maxRow)) {
            return mark + CellNames.columnName(firstColumn) + ":" + mark + CellNames.columnName(lastColumn);
        }
        if (coversAllColumns(maxColumn)) {
            // Rows print 1-based: rows 0 to 2 give $1:$3.
            return mark + (firstRow + 1) + ":" + mark + (lastRow + 1);
        }
        String first = mark + CellNames.columnName(firstColumn) + mark + (firstRow + 1);
        // A one-cell block prints only its first cell, such as $B$3 for row 2, column 1.
        if (rowCount == 1 && columnCount == 1) {
            return first;
        }
        return first + ":" + mark + CellNames.columnName(lastColumn) + mark + (lastRow + 1);
    }
}
