/*
 * Holds external link entries in a list bound to a formula context; Worksheet.getExternalLinks
 * passes the sheet's shared context from getFormulaContext.
 */
package d.d.a;

/**
 * The sheet's external links, in the sheet's formula context.
 */
public class ExternalLinks {
    public final FormulaContext context;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public ExternalLinks(FormulaContext context) {
        this.context = context;
    }
}
