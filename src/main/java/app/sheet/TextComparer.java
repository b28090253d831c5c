/*
 * Compares a value with a piece of text for sorting and matching, and always returns -1, 0 or 1.
 */
package app.sheet;

/**
 * Orders a value against text. Case is ignored; text sorts after numbers and before booleans; a
 * blank counts as empty text.
 */
public final class TextComparer {
    private TextComparer() {
    }

    public static int compare(EvaluationResult left, String right, EvaluationContext context) {
        switch (left.getType()) {
            case 3:
                // Ignoring case, "abc" against "ABD" gives -1 and "Abc" against "abc" gives 0.
                return Integer.signum(((TextValue) left).getValue().compareToIgnoreCase(right));
            case 10:
                // A blank equals empty text and sorts before any other text.
                return right.isEmpty() ? 0 : -1;
            case 1:
                // Type 1 always orders after the text; every other type orders before it.
                return 1;
            default:
                return -1;
        }
    }
}
