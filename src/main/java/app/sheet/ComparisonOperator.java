/*
 * Provides the six formula comparison operators. Each nested subclass supplies an opcode, its text
 * symbol, a copy and a test on the sign of a three-way comparison. The shared apply evaluates the
 * left operand, then the right, and returns at once any operand result of type 0. Otherwise it
 * picks a comparer by the right result's type, passes the sign to matches and returns the shared
 * TRUE or FALSE value. Equal and not-equal replace that path with a direct equality check.
 */
package app.sheet;

import app.sheet.diag.log.DebugLog;

public abstract class ComparisonOperator
extends BinaryPtg {
    /**
     * Each factory returns a new instance, so operand links set on one operator are not shared
     * with another.
     */
    public static ComparisonOperator newEqual() {
        return new EqualOperator();
    }

    public static ComparisonOperator newGreaterOrEqual() {
        return new GreaterOrEqualOperator();
    }

    public static ComparisonOperator newGreater() {
        return new GreaterOperator();
    }

    public static ComparisonOperator newLessOrEqual() {
        return new LessOrEqualOperator();
    }

    public static ComparisonOperator newLess() {
        return new LessOperator();
    }

    public static ComparisonOperator newNotEqual() {
        return new NotEqualOperator();
    }

    @Override
    public EvaluationResult apply(EvaluationContext context) {
        int comparison;
        // The left side is evaluated first; when it has type 0 the right side is never evaluated.
        EvaluationResult leftValue = this.left.evaluate(context);
        if (leftValue.getType() == 0) {
            return leftValue;
        }
        EvaluationResult rightValue = this.right.evaluate(context);
        if (rightValue.getType() == 0) {
            return rightValue;
        }
        // The very same result object on both sides compares as equal without calling a comparer.
        if (leftValue == rightValue) {
            comparison = 0;
        } else {
            // The comparer is chosen by the right operand's type and receives the full left result
            // with the right's raw value, so the left side is converted toward the right side's
            // type.
            switch (rightValue.getType()) {
                case 1:
                    comparison = BooleanComparer.compare(leftValue, ((BoolValue)rightValue).getValue(), context);
                    break;
                case 2:
                    comparison = NumberComparer.compare(leftValue, ((NumericValue)rightValue).getValue(), context);
                    break;
                case 3:
                    comparison = TextComparer.compare(leftValue, ((TextValue)rightValue).getValue(), context);
                    break;
                case 10:
                    comparison = BlankComparer.compare(leftValue, context);
                    break;
                // An unsupported right type yields -1, which makes < and <= return TRUE and > and
                // >= return FALSE.
                default:
                    if (context.session.config.logging.enabled) {
                        DebugLog.write("Unsupported node type to compare for Operator: " + rightValue.getType());
                    }
                    comparison = -1;
            }
        }
        return this.matches(comparison) ? BoolValue.TRUE : BoolValue.FALSE;
    }

    /**
     * Receives the comparer's signed result; only its sign matters to the subclasses shown.
     */
    public abstract boolean matches(int comparison);

    /**
     * Only EqualOperator and NotEqualOperator return true.
     */
    public boolean isEquality() {
        return false;
    }

    /**
     * Opcode 13; TRUE only when the comparison is positive.
     */
    public static class GreaterOperator
    extends ComparisonOperator {
        @Override
        public byte getOpcode() {
            return 13;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            builder.append(">");
        }

        @Override
        public String getSymbol() {
            return ">";
        }

        @Override
        public BinaryPtg copy() {
            return new GreaterOperator();
        }

        @Override
        public boolean matches(int comparison) {
            return comparison > 0;
        }
    }

    /**
     * Opcode 10; TRUE when the comparison is zero or negative.
     */
    public static class LessOrEqualOperator
    extends ComparisonOperator {
        @Override
        public byte getOpcode() {
            return 10;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            builder.append("<=");
        }

        @Override
        public String getSymbol() {
            return "<=";
        }

        @Override
        public BinaryPtg copy() {
            return new LessOrEqualOperator();
        }

        @Override
        public boolean matches(int comparison) {
            return comparison <= 0;
        }
    }

    /**
     * Opcode 9; TRUE only when the comparison is negative.
     */
    public static class LessOperator
    extends ComparisonOperator {
        @Override
        public byte getOpcode() {
            return 9;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            builder.append("<");
        }

        @Override
        public String getSymbol() {
            return "<";
        }

        @Override
        public BinaryPtg copy() {
            return new LessOperator();
        }

        @Override
        public boolean matches(int comparison) {
            return comparison < 0;
        }
    }

    /**
     * Opcode 12; TRUE when the comparison is zero or positive.
     */
    public static class GreaterOrEqualOperator
    extends ComparisonOperator {
        @Override
        public byte getOpcode() {
            return 12;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            builder.append(">=");
        }

        @Override
        public String getSymbol() {
            return ">=";
        }

        @Override
        public boolean matches(int comparison) {
            return comparison >= 0;
        }

        @Override
        public BinaryPtg copy() {
            return new GreaterOrEqualOperator();
        }
    }

    /**
     * Opcode 11; equality is decided by CellEquality, not by the typed comparers, so its matches
     * is not reached through its own apply.
     */
    public static class EqualOperator
    extends ComparisonOperator {
        @Override
        public byte getOpcode() {
            return 11;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            builder.append("=");
        }

        @Override
        public String getSymbol() {
            return "=";
        }

        /**
         * Keeps the base order: left first, and any type-0 result from either side passes through
         * unchanged.
         */
        @Override
        public EvaluationResult apply(EvaluationContext context) {
            EvaluationResult leftValue = this.left.evaluate(context);
            if (leftValue.getType() == 0) {
                return leftValue;
            }
            EvaluationResult rightValue = this.right.evaluate(context);
            if (rightValue.getType() == 0) {
                return rightValue;
            }
            if (CellEquality.areEqual(leftValue, rightValue, context)) {
                return BoolValue.TRUE;
            }
            return BoolValue.FALSE;
        }

        @Override
        public boolean matches(int comparison) {
            return comparison == 0;
        }

        @Override
        public BinaryPtg copy() {
            return new EqualOperator();
        }

        @Override
        public boolean isEquality() {
            return true;
        }
    }

    /**
     * Opcode 14; the exact negation of EqualOperator's check. It also reports isEquality as true.
     */
    public static class NotEqualOperator
    extends ComparisonOperator {
        @Override
        public byte getOpcode() {
            return 14;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            builder.append("<>");
        }

        @Override
        public String getSymbol() {
            return "<>";
        }

        @Override
        public EvaluationResult apply(EvaluationContext context) {
            EvaluationResult leftValue = this.left.evaluate(context);
            if (leftValue.getType() == 0) {
                return leftValue;
            }
            EvaluationResult rightValue = this.right.evaluate(context);
            if (rightValue.getType() == 0) {
                return rightValue;
            }
            // Equal operands give FALSE and any other pair gives TRUE, with type-0 results already
            // returned above.
            if (CellEquality.areEqual(leftValue, rightValue, context)) {
                return BoolValue.FALSE;
            }
            return BoolValue.TRUE;
        }

        @Override
        public boolean matches(int comparison) {
            return comparison != 0;
        }

        @Override
        public BinaryPtg copy() {
            return new NotEqualOperator();
        }

        @Override
        public boolean isEquality() {
            return true;
        }
    }
}
