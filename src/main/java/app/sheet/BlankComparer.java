/*
 * Gives the sign of a value compared with an empty cell, reading the blank as the zero value of
 * the other operand's type.
 */
package app.sheet;

/**
 * Orders a value against a blank, which counts as 0, empty text or FALSE, whichever matches the
 * value's type.
 */
public final class BlankComparer {
    private BlankComparer() {
    }

    public static int compare(EvaluationResult left, EvaluationContext context) {
        switch (left.getType()) {
            case 2:
                return NumberComparer.sign(((NumericValue) left).getValue(), 0);
            case 3:
                // Any non-empty text, even a single space, sorts after the blank.
                return ((TextValue) left).getValue().isEmpty() ? 0 : 1;
            case 1:
                return ((BoolValue) left).getValue() ? 1 : 0;
            case 10:
                return 0;
            default:
                // Errors and every type not listed sort before the blank.
                return -1;
        }
    }
}
