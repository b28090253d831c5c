/*
 * Pairs a sheet-qualified reference text with a resolved area. Worksheet.rename rewrites the text
 * through setReference, and Worksheet.H2 reads the area of the first item.
 */
package d.d.a;

/**
 * A formula item of a sheet: its reference text ("Sheet1!A1:B2") and the area it resolves to.
 */
public class FormulaItem {
    public String reference;
    public AreaReference area;

    public FormulaItem(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public AreaReference getArea() {
        return area;
    }
}
