/*
 * Wraps one operand of a formula parse tree and passes each phase through to it: resolveRefs,
 * prepare and emit first run on the operand, then this node, so its one-byte code lands after the
 * operand's bytes. A null from the operand stops the phase here with null. toPtg turns the node
 * into an evaluation tree.
 */
package app.sheet;

/**
 * An operator with one operand: unary plus (18), unary minus (19) or parentheses (21). Its code
 * follows the operand's tokens.
 */
public class GroupToken implements ParseNode {
    public final byte code;
    public ParseNode operand;

    public GroupToken(int code, ParseNode operand) {
        this.code = (byte) code;
        this.operand = operand;
    }

    public ParseNode getOperand() {
        return operand;
    }

    // The list that took this group's operand becomes the operand.
    public void setInner(BinaryOperator.UnionOperator union) {
        operand = union;
    }

    @Override
    public ParseNode resolveRefs(char[] text, ParseContext ctx) {
        ParseNode resolved = operand.resolveRefs(text, ctx);
        if (resolved == null) {
            return null;
        }
        operand = resolved;
        return this;
    }

    @Override
    public byte getTypeCode() {
        return code;
    }

    // Parentheses keep the operand's kind; a sign makes a value.
    @Override
    public int kind() {
        return code == 21 ? operand.kind() : 64;
    }

    @Override
    public void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
        // Any code other than 21 or 19 prints as a plus.
        sb.append(code == 21 ? "(" : code == 19 ? "-" : "+");
        operand.appendFormula(text, ctx, sb);
        if (code == 21) {
            sb.append(')');
        }
    }

    @Override
    public void appendText(StringBuilder sb) {
        sb.append(code == 21 ? "(" : code == 19 ? "-" : "+");
        operand.appendText(sb);
        if (code == 21) {
            sb.append(')');
        }
    }

    @Override
    public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
        if ((operand = operand.prepare(text, ctx, buf)) == null) {
            return null;
        }
        // prepare only counts: one byte is reserved here for the code that emit later writes.
        buf.pos += 1;
        return this;
    }

    @Override
    public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
        if ((operand = operand.emit(text, ctx, buf)) == null) {
            return null;
        }
        // The code goes after the operand's bytes, so -x is x's bytes followed by 19.
        buf.bytes[buf.pos++] = code;
        return this;
    }

    // A minus is compiled as 0 less the operand.
    @Override
    public EvaluationResult toPtg(char[] text, ParseContext ctx) {
        EvaluationResult value = operand.toPtg(text, ctx);
        // Plus and parentheses return the operand's tree as is; a null operand tree passes
        // through.
        if (code != 19 || value == null) {
            return value;
        }
        BinaryPtg negation = BinaryPtg.newSubtract();
        // E.g. -5 becomes 0 - 5.
        negation.setLeft(new NumericValue(0));
        negation.setRight(value);
        return negation;
    }
}
