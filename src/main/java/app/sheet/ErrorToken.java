/*
 * A parsed error literal that encodes, prints and evaluates as its error.
 */
package app.sheet;

/**
 * An error literal such as #REF! (token code 28 and the error's code). #REF! stands where a
 * reference was, so it counts as a reference.
 */
public class ErrorToken extends OperandNode {
    /**
     * REF is the only instance that kind() reports as a reference.
     */
    public static final ErrorToken REF = new ErrorToken(23, "#REF!");

    public final int code;
    public final String text;

    public ErrorToken(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public byte getTypeCode() {
        return 28;
    }

    @Override
    public int kind() {
        // The comparison is by identity, so a separately built #REF! token still gets 64.
        return this == REF ? 32 : 64;
    }

    @Override
    public byte[] encode(ParseContext ctx) {
        // The code is cast to a byte, so REF encodes as {28, 23}.
        return new byte[] { 28, (byte) code };
    }

    @Override
    public void appendText(StringBuilder sb) {
        sb.append(text);
    }

    @Override
    public EvaluationResult toPtg(char[] text, ParseContext ctx) {
        // Builds a new ErrorValue from the token's own text, not one of the shared ErrorValue
        // constants.
        return new ErrorValue(this.text);
    }
}
