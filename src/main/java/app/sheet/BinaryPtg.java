/*
 * Compiled binary operators of a formula. A factory method fixes each operator's opcode and
 * symbol, and evaluate hands off to apply, which evaluates both operands and combines them. All
 * nine operators share the one Operator subclass, which branches on opcode, so a new operator
 * needs a factory method and a case in apply. Opcodes above 8 other than '&' end in #VALUE! there.
 */
package app.sheet;

/**
 * A compiled two-operand operator. Evaluating it applies the operator to the values of left and
 * right. The opcodes are the token codes the formula text compiles to (3 '+' … 8 '&', 9…14 the
 * comparisons in ComparisonOperator, 15 intersection, 16 union, 17 range).
 */
public abstract class BinaryPtg extends EvaluationResult {
    /**
     * Operand subtrees. Both must be set before evaluation, because apply evaluates them without a
     * null check.
     */
    public EvaluationResult left;
    public EvaluationResult right;

    public static BinaryPtg newAdd() {
        return new Operator((byte) 3, "+");
    }

    public static BinaryPtg newSubtract() {
        return new Operator((byte) 4, "-");
    }

    public static BinaryPtg newMultiply() {
        return new Operator((byte) 5, "*");
    }

    public static BinaryPtg newDivide() {
        return new Operator((byte) 6, "/");
    }

    public static BinaryPtg newPower() {
        return new Operator((byte) 7, "^");
    }

    public static BinaryPtg newConcat() {
        return new Operator((byte) 8, "&");
    }

    public static BinaryPtg newIntersection() {
        return new Operator((byte) 15, " ");
    }

    public static BinaryPtg newUnion() {
        return new Operator((byte) 16, ",");
    }

    public static BinaryPtg newRange() {
        return new Operator((byte) 17, ":");
    }

    public void setLeft(EvaluationResult left) {
        this.left = left;
    }

    public void setRight(EvaluationResult right) {
        this.right = right;
    }

    /**
     * Computes the operator's value; evaluate forwards here unchanged.
     */
    public abstract EvaluationResult apply(EvaluationContext context);

    @Override
    public abstract BinaryPtg copy();

    public abstract byte getOpcode();

    public abstract String getSymbol();

    public abstract void appendTo(StringBuilder builder, FormatContext format);

    @Override
    public EvaluationResult evaluate(EvaluationContext context) {
        return apply(context);
    }

    @Override
    public int getState(EvaluationContext context, boolean deep) {
        return 3;
    }

    /**
     * The arithmetic operators, '&' and the reference operators. An error operand is the result,
     * as for the comparisons. Booleans count as 1 and 0, a blank as 0 or empty text, and text that
     * is no number gives #VALUE!. The reference operators build areas, which only the evaluator's
     * reference handling takes, so as a single value they give #VALUE!.
     */
    public static class Operator extends BinaryPtg {
        public final byte opcode;
        public final String symbol;

        public Operator(byte opcode, String symbol) {
            this.opcode = opcode;
            this.symbol = symbol;
        }

        @Override
        public EvaluationResult apply(EvaluationContext context) {
            EvaluationResult a = left.evaluate(context);
            // Type 0 is an error and is returned unchanged. Right is evaluated only when left is
            // no error, so with two error operands the left one is the result.
            if (a.getType() == 0) {
                return a;
            }
            EvaluationResult b = right.evaluate(context);
            if (b.getType() == 0) {
                return b;
            }
            // '&' is handled before numbers are read, so 3 & TRUE gives "3TRUE" and can never give
            // #VALUE! for a non-numeric operand.
            if (opcode == 8) {
                return new TextValue(textOf(a) + textOf(b));
            }
            double x = numberOf(a);
            double y = numberOf(b);
            // Text such as "abc" reads as NaN, so "abc"+1 is #VALUE!, while " 5 "+TRUE is 6.
            // Opcodes 15 to 17 also stop here.
            if (opcode > 8 || Double.isNaN(x) || Double.isNaN(y)) {
                return ErrorValue.VALUE;
            }
            double result;
            switch (opcode) {
                case 3:
                    result = x + y;
                    break;
                case 4:
                    result = x - y;
                    break;
                case 5:
                    result = x * y;
                    break;
                case 6:
                    // Checked before dividing because x/0 in double arithmetic gives infinity or
                    // NaN, which the last line would turn into #NUM! instead of #DIV/0!.
                    if (y == 0) {
                        return ErrorValue.DIV0;
                    }
                    result = x / y;
                    break;
                default:
                    result = Math.pow(x, y);
                    break;
            }
            // Overflow and undefined powers end here: 1e308*10 is infinite and (-8)^0.5 is NaN, so
            // both give #NUM!.
            return Double.isNaN(result) || Double.isInfinite(result) ? ErrorValue.NUM : new NumericValue(result);
        }

        /**
         * Gives NaN for anything that cannot act as a number, and apply turns that into #VALUE!.
         * Text is trimmed and read by Double.parseDouble, so " 1e3 " counts as 1000.
         */
        public static double numberOf(EvaluationResult value) {
            switch (value.getType()) {
                case 1:
                    return ((BoolValue) value).getValue() ? 1 : 0;
                case 2:
                    return ((NumericValue) value).getValue();
                case 3:
                    try {
                        return Double.parseDouble(((TextValue) value).getValue().trim());
                    } catch (NumberFormatException e) {
                        return Double.NaN;
                    }
                case 10:
                    return 0;
                default:
                    return Double.NaN;
            }
        }

        // Whole numbers are written without a decimal point: 3.0 gives "3".
        public static String textOf(EvaluationResult value) {
            switch (value.getType()) {
                case 1:
                    return ((BoolValue) value).getValue() ? "TRUE" : "FALSE";
                case 2: {
                    double d = ((NumericValue) value).getValue();
                    // Magnitudes of 1e15 and above keep Double.toString, so 1e15 gives "1.0E15"
                    // and 2.5 gives "2.5". Below that bound the long cast is exact.
                    return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
                }
                case 3:
                    return ((TextValue) value).getValue();
                // Blanks and any other type join as empty text, so a blank & "x" gives "x".
                default:
                    return "";
            }
        }

        @Override
        public BinaryPtg copy() {
            return new Operator(opcode, symbol);
        }

        @Override
        public byte getOpcode() {
            return opcode;
        }

        @Override
        public String getSymbol() {
            return symbol;
        }

        @Override
        public void appendTo(StringBuilder builder, FormatContext format) {
            // Writes the symbol alone; the operands' text is not appended here.
            builder.append(symbol);
        }
    }
}
