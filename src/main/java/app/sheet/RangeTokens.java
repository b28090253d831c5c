/*
 * Builds and takes apart the long values the parser uses for references, and wraps them in RefNode
 * objects for cells, whole rows or columns, areas, sheet-qualified references and #REF! errors.
 * The '$' flags live in the same row or column part as their numbers, so swapping parts in combine
 * moves each flag along with its number. RefNode.encode and RefNode.appendBound read this same bit
 * layout, so any change to it has to match there.
 */
package app.sheet;

/**
 * References packed into a long while a formula is parsed, and the reference tokens built from
 * them. A packed reference holds the row in bits 0-23, the column in bits 24-39 and their '$'
 * flags in bits 40 and 41; bit 52 marks a reference that gives only a row ("$5"), bit 53 one that
 * gives only a column ("B"), and both bits alone mark text that is no reference.
 */
public final class RangeTokens {
    public static final long ROW_RANGE_FLAG = 0x10000000000000L;
    public static final long COLUMN_RANGE_FLAG = 0x20000000000000L;
    public static final long RANGE_FLAGS_MASK = 0x30000000000000L;
    /**
     * It has the same bits as RANGE_FLAGS_MASK, so one mask test finds both invalid text and a
     * bare row or column.
     */
    public static final long INVALID_REF = 0x30000000000000L;
    public static final long ROW_ABSOLUTE = 1L << 40;
    public static final long COLUMN_ABSOLUTE = 1L << 41;
    /**
     * Each part includes its '$' flag but not the bit 52 and 53 flags, so those flags stay on
     * their own reference when parts are swapped.
     */
    private static final long ROW_PART = 0xFFFFFFL | ROW_ABSOLUTE;
    private static final long COLUMN_PART = 0xFFFF000000L | COLUMN_ABSOLUTE;

    private RangeTokens() {
    }

    public static long pack(int row, int column, boolean rowAbsolute, boolean columnAbsolute) {
        // The row is ORed in unmasked, so it must fit in 24 bits; pack(1, 2, true, false) gives 1
        // | 2 << 24 | 1 << 40.
        return row | (long) column << 24 | (rowAbsolute ? ROW_ABSOLUTE : 0) | (columnAbsolute ? COLUMN_ABSOLUTE : 0);
    }

    public static int rowOf(long ref) {
        return (int) (ref & 0xFFFFFF);
    }

    public static int columnOf(long ref) {
        return (int) (ref >> 24 & 0xFFFF);
    }

    // A bare row (or column) number, 0-based and relative.
    public static long packMovedReference(int index, boolean row) {
        // A row sets only the row bits and a column goes to bits 24 and up; neither one carries a
        // '$' flag.
        return row ? ROW_RANGE_FLAG | index : COLUMN_RANGE_FLAG | (long) index << 24;
    }

    // One cell, or the whole row or column a flagged reference gives.
    public static ParseNode singleRef(long ref) {
        // A flagged reference becomes an area whose two bounds are equal, so "B" stands for the
        // whole column B.
        return new RefNode(ref, ref, (ref & RANGE_FLAGS_MASK) != 0);
    }

    // The area between two references of the same kind, top-left first: B2:A1 gives A1:B2.
    public static ParseNode combine(long first, long last) {
        // With B2 and A1 the rows 1 and 0 swap and then the columns 1 and 0, giving A1:B2; A$2:B1
        // becomes A1:B$2.
        if (rowOf(first) > rowOf(last)) {
            long rows = first & ROW_PART;
            first = first & ~ROW_PART | last & ROW_PART;
            last = last & ~ROW_PART | rows;
        }
        if (columnOf(first) > columnOf(last)) {
            long columns = first & COLUMN_PART;
            first = first & ~COLUMN_PART | last & COLUMN_PART;
            last = last & ~COLUMN_PART | columns;
        }
        return new RefNode(first, last, true);
    }

    // The reference or area node on the given sheets; null for anything else.
    public static ParseNode rangeOf(ResolvedRef sheet, ParseNode node) {
        // A node that already names its sheets gives null, as does any other node; the copy keeps
        // the bounds and the area flag.
        if (!(node instanceof RefNode) || ((RefNode) node).sheet != null) {
            return null;
        }
        RefNode ref = (RefNode) node;
        RefNode result = new RefNode(ref.first, ref.last, ref.area);
        result.sheet = sheet;
        return result;
    }

    // "Sheet1!#REF!": a reference error on the sheets.
    public static ParseNode refOf(ResolvedRef sheet) {
        // encode and appendText both stop at the error before they read the zero bounds.
        RefNode result = new RefNode(0, 0, false);
        result.sheet = sheet;
        result.error = true;
        return result;
    }

    // A sheet name alone, as the first bound of a range: the whole sheet.
    public static ParseNode sheetRef(String book, String text, ParseContext ctx) {
        // A book name goes in square brackets before the sheet name for the lookup.
        ResolvedRef sheet = ctx.resolveRef(book == null ? text : "[" + book + "]" + text, -1, false);
        if (sheet == null) {
            ctx.reportError("Invalid reference: " + text);
            return ErrorToken.REF;
        }
        // Both bounds carry the row flag, so encode writes rows 0 to ctx.maxRowIndex and columns 0
        // to the last column, which is the whole sheet.
        RefNode result = new RefNode(packMovedReference(0, true), packMovedReference(ctx.maxRowIndex, true), true);
        result.sheet = sheet;
        return result;
    }

    public static ResolvedRef findSheetOf(ParseNode node) {
        // Only a RefNode knows its sheets; any other node, and a RefNode on the formula's own
        // sheet, gives null.
        return node instanceof RefNode ? ((RefNode) node).sheet : null;
    }
}
