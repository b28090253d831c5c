/*
 * All three methods ignore their arguments.
 */
package app.sheet;

/**
 * STAND-IN for the pivot table engine (aggregation of the cache records and layout of the table on
 * the sheet), which is not in the library's sources. This one writes nothing to the sheet: the
 * table keeps the cells it has.
 */
public class PivotRenderer {
    public final PivotTable table;

    public PivotRenderer(PivotTable table) {
        this.table = table;
    }

    public void calculateRange(CalculationContext context) {
    }

    public void refreshData(CalculationContext context) {
    }

    public void setCellValue(CellReference cell, String value) {
    }
}
