/*
 * Stores in three public flags, set once by the constructor, which kinds of cell a range
 * aggregation takes in; subclasses keep the running result and answer each feeding call with an
 * EvaluationResult.
 */
package app.sheet;

/**
 * Base of the aggregations over ranges (PRODUCT and the like). The caller feeds each number of
 * the range to multiply (or a repeated factor to multiplyPow) and stops when a call returns
 * StopValue; getValue gives the result.
 */
public abstract class RangeAccumulator {
    // Whether text and booleans met in a range take part; PRODUCT leaves both out.
    public boolean countText;
    /**
     * These flags are only stored here; subclasses and callers read them.
     */
    public boolean countBooleans;
    public boolean skipEmptyCells;

    public RangeAccumulator(boolean countText, boolean countBooleans, boolean skipEmptyCells) {
        this.countText = countText;
        this.countBooleans = countBooleans;
        this.skipEmptyCells = skipEmptyCells;
    }

    public abstract EvaluationResult getValue();

    public abstract boolean isZeroed();

    public abstract EvaluationResult multiply(double value);

    public abstract EvaluationResult multiplyPow(double base, int exponent);

    public abstract EvaluationResult setZero();

    public abstract EvaluationResult zeroOut(int errorCode);
}
