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

    public String U0() {
        return reference;
    }

    public void M1(String reference) {
        this.reference = reference;
    }

    public AreaReference R0() {
        return area;
    }
}
