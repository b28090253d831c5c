/*
 * Compares a value with a boolean and returns a negative, zero or positive sign.
 */
package app.sheet;

/**
 * Orders a value against a boolean. FALSE sorts before TRUE and both after numbers and text; a
 * blank counts as FALSE.
 */
public final class BooleanComparer {
    private BooleanComparer() {
    }

    public static int compare(EvaluationResult left, boolean right, EvaluationContext context) {
        switch (left.getType()) {
            case 1:
                return Boolean.compare(((BoolValue) left).getValue(), right);
            case 10:
                // A blank equals FALSE and sorts below TRUE.
                return right ? -1 : 0;
            default:
                // Numbers, text and every other type sort before either boolean.
                return -1;
        }
    }
}
