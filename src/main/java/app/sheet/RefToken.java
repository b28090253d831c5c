/*
 * Keeps where a reference sits in the formula text and reads it only when asked: getRawValue packs
 * it, resolveRefs and resolveWith wrap a single cell in a RefNode, and prepare, emit and toPtg
 * pass their call on to that node. Text that is not one cell reports an error through the context
 * and gives null, and the delegating methods pass that null on.
 */
package app.sheet;

/**
 * A reference as the formula text gives it (type -1): the characters from start to end, such as
 * B2, $A$1, B (a column), $5 (a row) or a sheet name before '!'. It is resolved to a RefNode once
 * the operators around it are known.
 */
public class RefToken implements ParseNode {
    public final char[] source;
    public final int start;
    public final int end;
    // Set when the text names another workbook's name rather than a reference.
    public boolean external;

    public RefToken(char[] source, int start, int end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }

    // The text without the quotes of a quoted name: 'My ''x''' gives My 'x'.
    public String getReferenceText(char[] text) {
        // Reads from the text passed in, whereas appendText reads source; a lone "'" stays as it
        // is.
        String s = new String(text, start, end - start);
        if (s.length() > 1 && s.startsWith("'") && s.endsWith("'")) {
            s = s.substring(1, s.length() - 1).replace("''", "'");
        }
        return s;
    }

    public String getExternalName(char[] text) {
        return external ? getReferenceText(text) : null;
    }

    /**
     * The text read as an A1 reference and packed (RangeTokens); letters alone give a column,
     * digits alone a row. Anything else, or a row or column past the context's limits, gives
     * RangeTokens.INVALID_REF.
     */
    public long getRawValue(char[] text, ParseContext ctx) {
        String s = getReferenceText(text);
        int n = s.length();
        int i = 0;
        // A leading '$' is taken as the column mark even when no letters follow it.
        boolean columnAbsolute = i < n && s.charAt(i) == '$';
        if (columnAbsolute) {
            i++;
        }
        int column = 0;
        int letters = 0;
        // At most four letters are read, upper or lower case; B gives 2 and AB gives 28, one more
        // than the 0-based index.
        for (; i < n && letters < 4 && Character.toUpperCase(s.charAt(i)) >= 'A' && Character.toUpperCase(s.charAt(i)) <= 'Z'; i++, letters++) {
            column = column * 26 + Character.toUpperCase(s.charAt(i)) - 'A' + 1;
        }
        boolean rowAbsolute = i < n && s.charAt(i) == '$';
        if (rowAbsolute) {
            i++;
        }
        long row = 0;
        int digits = 0;
        // At most eight digits are read; any character left over makes i differ from n in the
        // check below.
        for (; i < n && digits < 8 && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++, digits++) {
            row = row * 10 + s.charAt(i) - '0';
        }
        // All of the text must be read and it must hold a letter or a digit; row 0 or a number
        // past the limits fails, so ABCDE1 and A0 are both invalid.
        if (i != n || letters + digits == 0 || letters > 0 && column - 1 > ctx.getMaxColumnIndex()
                || digits > 0 && (row < 1 || row - 1 > ctx.maxRowIndex)) {
            return RangeTokens.INVALID_REF;
        }
        if (letters == 0) {
            // In "$5" the '$' was read as the column mark, so either mark makes the row absolute:
            // row 4, absolute, with the row flag.
            return RangeTokens.ROW_RANGE_FLAG | RangeTokens.pack((int) row - 1, 0, columnAbsolute || rowAbsolute, false);
        }
        if (digits == 0) {
            // A column with a trailing '$', such as B$, is invalid.
            return rowAbsolute ? RangeTokens.INVALID_REF : RangeTokens.COLUMN_RANGE_FLAG | RangeTokens.pack(0, column - 1, false, columnAbsolute);
        }
        // "$B$3" gives row 2 and column 1, both absolute.
        return RangeTokens.pack((int) row - 1, column - 1, rowAbsolute, columnAbsolute);
    }

    // The reference on the sheets of a prefix: Sheet2!B3.
    public ParseNode resolveWith(ResolvedRef sheet, char[] text, ParseContext ctx) {
        long raw = getRawValue(text, ctx);
        // The mask catches bare rows, bare columns and invalid text alike, since INVALID_REF holds
        // both flags.
        if ((raw & RangeTokens.RANGE_FLAGS_MASK) != 0) {
            ctx.reportError("Invalid reference: " + getReferenceText(text));
            return null;
        }
        return RangeTokens.rangeOf(sheet, RangeTokens.singleRef(raw));
    }

    // A single cell; a row or column alone, or text that is no reference, is an error.
    @Override
    public ParseNode resolveRefs(char[] text, ParseContext ctx) {
        long raw = getRawValue(text, ctx);
        if ((raw & RangeTokens.RANGE_FLAGS_MASK) != 0) {
            ctx.reportError("Invalid reference: " + getReferenceText(text));
            return null;
        }
        return RangeTokens.singleRef(raw);
    }

    @Override
    public byte getTypeCode() {
        return -1;
    }

    @Override
    public int kind() {
        return 32;
    }

    @Override
    public void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
        // Copies from the text passed in, not from source.
        sb.append(text, start, end - start);
    }

    @Override
    public void appendText(StringBuilder sb) {
        sb.append(source, start, end - start);
    }

    @Override
    public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
        ParseNode resolved = resolveRefs(text, ctx);
        return resolved == null ? null : resolved.prepare(text, ctx, buf);
    }

    @Override
    public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
        ParseNode resolved = resolveRefs(text, ctx);
        return resolved == null ? null : resolved.emit(text, ctx, buf);
    }

    @Override
    public EvaluationResult toPtg(char[] text, ParseContext ctx) {
        ParseNode resolved = resolveRefs(text, ctx);
        return resolved == null ? null : resolved.toPtg(text, ctx);
    }
}
