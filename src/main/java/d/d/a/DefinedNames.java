/*
 * Holds defined-name entries in a list bound to a formula context; Worksheet.getDefinedNames
 * passes the sheet's shared context from getFormulaContext.
 */
package d.d.a;

/**
 * The sheet's defined names, in the sheet's formula context.
 */
public class DefinedNames {
    public final FormulaContext context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public DefinedNames(FormulaContext context) {
        this.context = context;
    }
}
