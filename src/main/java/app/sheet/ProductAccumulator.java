/*
 * Multiplies range values into a running product and stops at the first zero. A zero factor, a
 * zero base, zeroOut or setZero sets the product to 0 and returns StopValue, as does every later
 * multiply; other calls return null.
 */
package app.sheet;

public class ProductAccumulator
        extends RangeAccumulator {
    public double product = 1.0;
    public boolean zeroed = false;
    /** Tracks whether any operation has been applied. */
    public boolean touched = false;

    public ProductAccumulator(boolean skipEmptyCells)
    {
        super(false, false, skipEmptyCells);
    }

    /**
     * Reports NumericValue.EMPTY until some operation has run, which keeps an empty range apart
     * from a product of 1.
     */
    @Override
    public EvaluationResult getValue() { return touched ? new NumericValue(product) : NumericValue.EMPTY; }

    @Override
    public EvaluationResult multiply(double value)
    {
        touched = true;
        if (zeroed) return StopValue.INSTANCE;
        if (value == 0.0)
        {
            zeroed = true;
            product = 0.0;
            return StopValue.INSTANCE;
        }
        product *= value;
        return null;
    }

    @Override
    public EvaluationResult multiplyPow(double base, int exponent)
    {
        touched = true;
        if (zeroed) return StopValue.INSTANCE;
        if (base == 0.0)
        {
            zeroed = true;
            product = 0.0;
            return StopValue.INSTANCE;
        }
        // The power is applied as one factor: base 2 with exponent 3 multiplies the product by 8,
        // and a zero base stops regardless of the exponent.
        product *= Math.pow(base, exponent);
        return null;
    }

    @Override
    public EvaluationResult zeroOut(int errorCode)
    {
        touched = true;
        zeroed = true;
        product = 0.0;
        return StopValue.INSTANCE;
    }

    @Override
    public boolean isZeroed() { return zeroed; }

    @Override
    public EvaluationResult setZero()
    {
        touched = true;
        zeroed = true;
        product = 0.0;
        return StopValue.INSTANCE;
    }
}
