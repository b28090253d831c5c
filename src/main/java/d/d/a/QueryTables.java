/*
 * Holds query table entries in a list bound to a formula context; Worksheet.getQueryTables passes
 * the sheet's shared context.
 */
package d.d.a;

/**
 * The sheet's query tables, in the sheet's formula context.
 */
public class QueryTables {
    public final FormulaContext context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public QueryTables(FormulaContext context) {
        this.context = context;
    }
}
