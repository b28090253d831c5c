/*
 * The single shared value for a blank cell, of type 10.
 */
package app.sheet;

/**
 * The value of a blank cell.
 */
public class EmptyValue extends EvaluationResult {
    /**
     * The private constructor makes this the only instance, so blanks can be detected by identity.
     */
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
    }

    @Override
    public int getType() {
        return 10;
    }
}
