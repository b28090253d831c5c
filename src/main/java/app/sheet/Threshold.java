/*
 * Holds one icon set threshold, with every value given to the constructor.
 */
package app.sheet;

/**
 * A threshold of an icon set: its type (0 number, 1 percent, 2 percentile, 3 formula), the value
 * as formula text, and whether a value equal to it reaches it.
 */
public class Threshold {
    public int type;
    public String formula;
    public boolean inclusive = true;

    /**
     * The only constructor sets inclusive, so the field's default of true is always replaced by
     * the caller's value.
     */
    public Threshold(int type, String formula, boolean inclusive) {
        this.type = type;
        this.formula = formula;
        this.inclusive = inclusive;
    }

    public String getFormula() {
        return formula;
    }

    public boolean isInclusive() {
        return inclusive;
    }
}
