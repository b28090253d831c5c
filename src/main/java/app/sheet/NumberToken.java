/*
 * A formula operand for a literal number: it picks its token form, encodes its bytes, prints
 * itself and evaluates to a NumericValue.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;

/**
 * A number written in a formula: a whole number from 0 to 65535 compiles to a 2-byte integer
 * token (code 30), any other to an 8-byte number token (31).
 */
public class NumberToken extends OperandNode {
    public final double value;

    public NumberToken(double value) {
        this.value = value;
    }

    public boolean isInteger() {
        // 5.0 qualifies, while 5.5, -1 and 65536 do not and take the 8-byte form.
        return value == Math.rint(value) && value >= 0 && value <= 65535;
    }

    public int getIntValue() {
        return (int) value;
    }

    @Override
    public byte getTypeCode() {
        return (byte) (isInteger() ? 30 : 31);
    }

    @Override
    public byte[] encode(ParseContext ctx) {
        if (isInteger()) {
            byte[] token = { 30, 0, 0 };
            // Values above 32767 wrap in the short cast but keep their low 16 bits, which is what
            // the token holds.
            ByteUtil.putShort(token, 1, (short) getIntValue());
            return token;
        }
        byte[] token = new byte[9];
        token[0] = 31;
        System.arraycopy(ByteUtil.doubleToBytes(value), 0, token, 1, 8);
        return token;
    }

    @Override
    public void appendText(StringBuilder sb) {
        // Whole values below 1e15 print without a decimal point, so 3.0 prints as "3". Other
        // values use Double.toString: 2.5 stays "2.5" and 1e15 prints as "1.0E15".
        sb.append(value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : Double.toString(value));
    }

    @Override
    public EvaluationResult toPtg(char[] text, ParseContext ctx) {
        return new NumericValue(value);
    }
}
