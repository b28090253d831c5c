/*
 * Returns -1, 0 or 1 for left against a number.
 */
package app.sheet;

/**
 * Orders a value against a number. Numbers sort before text and booleans; a blank counts as 0.
 */
public final class NumberComparer {
    private NumberComparer() {
    }

    public static int compare(EvaluationResult left, double right, EvaluationContext context) {
        switch (left.getType()) {
            case 2:
                return sign(((NumericValue) left).getValue(), right);
            case 10:
                // A blank compared with 5 gives -1, and compared with -2 gives 1.
                return sign(0, right);
            case 1:
            case 3:
                // Types 1 and 3 always sort after any number, and every type not listed sorts
                // before.
                return 1;
            default:
                return -1;
        }
    }

    public static int sign(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
