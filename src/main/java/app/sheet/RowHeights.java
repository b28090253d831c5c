/*
 * Answers row heights for a CellManager in points or pixels: points come from the stored row data,
 * and pixels always come from the worksheet.
 */
package app.sheet;

public class RowHeights {
    public CellManager manager;

    public RowHeights(CellManager manager) {
        this.manager = manager;
    }

    // In points; rows without their own height give the default.
    public double getSize(int row) {
        int index = manager.indexOfRow(row);
        // A negative index means no stored row, so the worksheet's default height in points
        // applies.
        return index >= 0 ? Row.heightOf(manager.table, index) : manager.worksheet.getDefaultRowHeightPoints();
    }

    public int getSizePixels(int row) {
        return manager.worksheet.getRowHeightPixels(row);
    }
}
