/*
 * Holds a fixed rectangle of a sheet and reads its cells through the sheet's data table, taking
 * row and column as offsets from the top-left corner.
 */
package app.sheet;

/**
 * The cell range a shape's formula refers to.
 */
public class FormulaRange {
    public final WorkbookSheet worksheet;
    public final int firstRow;
    public final int firstColumn;
    public final int lastRow;
    public final int lastColumn;

    public FormulaRange(WorkbookSheet worksheet, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        this.worksheet = worksheet;
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    public WorkbookSheet getWorksheet() {
        return worksheet;
    }

    // A1-style address, absolute, e.g. "$A$1:$B$3".
    public String getAddress() {
        String first = "$" + CellNames.columnName(firstColumn) + "$" + (firstRow + 1);
        // Rows print one-based, so row 0 shows as 1; a one-cell range gives no colon part.
        return firstRow == lastRow && firstColumn == lastColumn ? first : first + ":$" + CellNames.columnName(lastColumn) + "$" + (lastRow + 1);
    }

    public Cell getCell(int row, int column) {
        // Offsets are added to the corner, e.g. row 1, column 2 reads the sheet cell at firstRow +
        // 1, firstColumn + 2.
        return worksheet.getSheetDataTable().getCellFromTable(firstRow + row, firstColumn + column);
    }

    public Cell getOrCreateCell(int row, int column) {
        // Same offsets, passing true to getOrCreateCell.
        return worksheet.getSheetDataTable().getOrCreateCell(firstRow + row, firstColumn + column, true);
    }
}
