/*
 * Tests that comparison operators follow the spreadsheet rules for comparing different kinds of
 * value. Numbers are compared by value, and text is compared without regard to case. Across kinds,
 * every number sorts below any text, and text sorts below booleans. Blank is taken as 0, as "" or
 * as FALSE, to match the value on the other side. An error on either side becomes the result
 * unchanged.
 */
package app.sheet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComparisonOperatorTest {
    static final EvaluationResult BLANK = EmptyValue.INSTANCE;

    /**
     * The operands are set directly on the operator, then it is evaluated with a new, empty
     * EvaluationContext.
     */
    static EvaluationResult apply(ComparisonOperator op, EvaluationResult left, EvaluationResult right) {
        op.setLeft(left);
        op.setRight(right);
        return op.apply(new EvaluationContext());
    }

    /**
     * Casts the result to BoolValue, so an error result fails with a ClassCastException. Use apply
     * when errors are expected.
     */
    static boolean is(ComparisonOperator op, EvaluationResult left, EvaluationResult right) {
        return ((BoolValue) apply(op, left, right)).getValue();
    }

    static EvaluationResult n(double value) {
        return new NumericValue(value);
    }

    static EvaluationResult t(String value) {
        return new TextValue(value);
    }

    @Test
    public void numbers() {
        assertTrue(is(ComparisonOperator.newEqual(), n(2), n(2)));
        assertTrue(is(ComparisonOperator.newNotEqual(), n(2), n(3)));
        assertTrue(is(ComparisonOperator.newLess(), n(-1), n(2)));
        assertTrue(is(ComparisonOperator.newLessOrEqual(), n(2), n(2)));
        assertFalse(is(ComparisonOperator.newGreater(), n(2), n(2)));
        assertTrue(is(ComparisonOperator.newGreaterOrEqual(), n(3), n(2)));
    }

    @Test
    public void textIgnoresCaseAndSortsAfterNumbers() {
        assertTrue(is(ComparisonOperator.newEqual(), t("abc"), t("ABC")));
        assertFalse(is(ComparisonOperator.newNotEqual(), t("x"), t("X")));
        // "apple" sorts before "Banana" because case is ignored. A case-sensitive order would put
        // "B" first.
        assertTrue(is(ComparisonOperator.newLess(), t("apple"), t("Banana")));
        // Text is not turned into a number: "1" is greater than 5 only because any text sorts
        // above every number.
        assertTrue(is(ComparisonOperator.newGreater(), t("1"), n(5)));
        // Even empty text sorts above 99.
        assertTrue(is(ComparisonOperator.newLess(), n(99), t("")));
        // Booleans sort above text, even FALSE above "zz".
        assertTrue(is(ComparisonOperator.newLess(), t("zz"), BoolValue.FALSE));
    }

    @Test
    public void blankCountsAsZeroEmptyTextOrFalse() {
        // Against a number, blank is 0.
        assertTrue(is(ComparisonOperator.newEqual(), BLANK, n(0)));
        // Against text, blank is "".
        assertTrue(is(ComparisonOperator.newEqual(), t(""), BLANK));
        // Against a boolean, blank is FALSE.
        assertTrue(is(ComparisonOperator.newEqual(), BoolValue.FALSE, BLANK));
        assertTrue(is(ComparisonOperator.newLess(), BLANK, n(1)));
        assertFalse(is(ComparisonOperator.newGreater(), n(-1), BLANK));
        // Against text, blank counts as "", so it is less than "a".
        assertTrue(is(ComparisonOperator.newLess(), BLANK, t("a")));
        assertTrue(is(ComparisonOperator.newGreaterOrEqual(), BLANK, BLANK));
        // An error on either side is the result.
        assertSame(ErrorValue.REF, apply(ComparisonOperator.newLess(), ErrorValue.REF, BLANK));
        assertSame(ErrorValue.DIV0, apply(ComparisonOperator.newEqual(), n(1), ErrorValue.DIV0));
    }
}
