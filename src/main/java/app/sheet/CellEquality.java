/*
 * Decides equality by choosing a comparer from the type code of the right value and treating a
 * zero comparison as equal. The left value goes to the comparer whole, while only the raw value of
 * the right one is passed.
 */
package app.sheet;

/**
 * Equality of two values under the comparison rules of the comparers: text ignores case, and a
 * blank equals 0, empty text and FALSE.
 */
public final class CellEquality {
    private CellEquality() {
    }

    public static boolean areEqual(EvaluationResult left, EvaluationResult right, EvaluationContext context) {
        switch (right.getType()) {
            case 1:
                return BooleanComparer.compare(left, ((BoolValue) right).getValue(), context) == 0;
            case 2:
                return NumberComparer.compare(left, ((NumericValue) right).getValue(), context) == 0;
            case 3:
                return TextComparer.compare(left, ((TextValue) right).getValue(), context) == 0;
            case 10:
                return BlankComparer.compare(left, context) == 0;
            // Other type codes compare by reference identity, so two distinct objects with the
            // same content are unequal.
            default:
                return left == right;
        }
    }
}
