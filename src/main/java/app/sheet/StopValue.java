/*
 * One shared instance, so callers test for it with ==; the private constructor stops any other
 * being made.
 */
package app.sheet;

/**
 * Returned by an accumulator to tell the caller that the rest of the range cannot change the
 * result.
 */
public final class StopValue extends EvaluationResult {
    public static final StopValue INSTANCE = new StopValue();

    private StopValue() {
    }
}
