/*
 * The evaluation result for a number; it reports type 2, which NumberComparer casts back to this
 * class.
 */
package app.sheet;

public class NumericValue extends EvaluationResult {
    // The result of an aggregate that saw no numbers.
    public static final NumericValue EMPTY = new NumericValue(0);

    public final double value;

    public NumericValue(double value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 2;
    }

    public double getValue() {
        return value;
    }

    public double getDouble() {
        return value;
    }
}
