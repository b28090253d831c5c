/*
 * Parse node for a reference with a bracketed part. It keeps three child nodes and rebuilds their
 * text around the brackets. It resolves to cells only when a sheet is supplied and the part after
 * the bracket is a RefToken. Every other route (resolveRefs, prepare, emit and toPtg) reports
 * "Invalid reference:" with the node's formula text through ctx.fail and yields null, so callers
 * must handle a null result.
 */
package app.sheet;

/**
 * A reference with a bracketed part (type -3): book, '[', inner, ']' and the part after it, as in
 * [Book1]Sheet1. Its text is no A1 reference, so its raw value is RangeTokens.INVALID_REF; after
 * '!' the part after the bracket is the reference.
 */
public class BracketRefToken implements ParseNode {
    public ParseNode book;
    public ParseNode inner;
    public ParseNode after;

    public BracketRefToken(ParseNode book, ParseNode inner, ParseNode after) {
        this.book = book;
        this.inner = inner;
        this.after = after;
    }

    public ParseNode getBook() {
        return book;
    }

    public ParseNode getInner() {
        return inner;
    }

    public ParseNode getAfter() {
        return after;
    }

    public long getRawValue(char[] text, ParseContext ctx) {
        return RangeTokens.INVALID_REF;
    }

    public ParseNode resolveWith(ResolvedRef sheet, char[] text, ParseContext ctx) {
        // Delegates to the RefToken after the bracket, with the given sheet. Book and inner are
        // not consulted, and any other kind of after node fails the same way resolveRefs does.
        if (after instanceof RefToken) {
            return ((RefToken) after).resolveWith(sheet, text, ctx);
        }
        StringBuilder sb = new StringBuilder("Invalid reference: ");
        appendFormula(text, ctx, sb);
        ctx.fail(sb);
        return null;
    }

    // Alone it names no cells: the sheets of other workbooks are not known here.
    @Override
    public ParseNode resolveRefs(char[] text, ParseContext ctx) {
        StringBuilder sb = new StringBuilder("Invalid reference: ");
        appendFormula(text, ctx, sb);
        ctx.fail(sb);
        return null;
    }

    @Override
    public byte getTypeCode() {
        return -3;
    }

    @Override
    public int kind() {
        return 32;
    }

    @Override
    public void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
        // Null children are skipped, but both brackets are always written: book null, inner Book1
        // and after Sheet1 give [Book1]Sheet1.
        if (book != null) {
            book.appendFormula(text, ctx, sb);
        }
        sb.append('[');
        if (inner != null) {
            inner.appendFormula(text, ctx, sb);
        }
        sb.append(']');
        if (after != null) {
            after.appendFormula(text, ctx, sb);
        }
    }

    @Override
    public void appendText(StringBuilder sb) {
        // Same layout as appendFormula, built from each child's own text instead of the source
        // characters.
        if (book != null) {
            book.appendText(sb);
        }
        sb.append('[');
        if (inner != null) {
            inner.appendText(sb);
        }
        sb.append(']');
        if (after != null) {
            after.appendText(sb);
        }
    }

    @Override
    public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
        return resolveRefs(text, ctx);
    }

    @Override
    public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
        return resolveRefs(text, ctx);
    }

    @Override
    public EvaluationResult toPtg(char[] text, ParseContext ctx) {
        // The failure is reported through resolveRefs, and the result is always null.
        resolveRefs(text, ctx);
        return null;
    }
}
