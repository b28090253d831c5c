/*
 * Holds pivot table entries in a list bound to a formula context; Worksheet.getPivotTables passes
 * the sheet's shared context.
 */
package d.d.a;

/**
 * The sheet's pivot tables, in the sheet's formula context.
 */
public class PivotTables {
    public final FormulaContext context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public PivotTables(FormulaContext context) {
        this.context = context;
    }
}
