/*
 * Gives cell-by-cell drawing code a cell's format, looked up through the sheet's data table on
 * every call.
 */
package app.sheet;

/**
 * The sheet being drawn, for the parts that draw cell by cell.
 */
public class SheetModel {
    public final WorkbookSheet sheet;

    public SheetModel(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    public CellStyle getCellFormat(int row, int column) {
        return sheet.getSheetDataTable().getCellFormat(row, column);
    }
}
