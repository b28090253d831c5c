/*
 * Gives single-token formula operands their ParseNode behaviour. Both compile passes call encode:
 * prepare only counts the bytes and emit copies them. The text form comes from appendText, for
 * both formula output and toString.
 */
package app.sheet;

/**
 * An operand that compiles to one token: prepare reserves its bytes and emit writes them. The
 * node is its own compiled form.
 */
public abstract class OperandNode extends EvaluationResult implements ParseNode {
    // The token in the context's layout and class.
    public abstract byte[] encode(ParseContext ctx);

    @Override
    public int kind() {
        return 64;
    }

    @Override
    public void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
        appendText(sb);
    }

    @Override
    public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
        // Only the length is used, so encode must give the same size here as in emit, or the
        // reserved space and the written bytes drift apart.
        buf.pos += encode(ctx).length;
        return this;
    }

    @Override
    public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
        byte[] token = encode(ctx);
        // buf.bytes must already have room from pos onward; arraycopy throws if the token runs
        // past its end.
        System.arraycopy(token, 0, buf.bytes, buf.pos, token.length);
        buf.pos += token.length;
        return this;
    }

    @Override
    public EvaluationResult toPtg(char[] text, ParseContext ctx) {
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendText(sb);
        return sb.toString();
    }
}
