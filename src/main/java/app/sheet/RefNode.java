/*
 * Turns a resolved reference into its token bytes and its A1 text, both built from the packed
 * bounds of RangeTokens. Whole-row and whole-column bounds are widened to the context's limits
 * when encoding, and a 3-D node writes its sheet index before the cells. An error node writes only
 * its code and index and prints #REF!.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;

/**
 * A resolved cell reference (type -6) or area (type -5), on the formula's sheet or, with sheet
 * set, a 3-D one. Its token: a code (ref 4, area 5, #REF! 10 and 11; 3-D 26 to 29) combined with
 * the context's class, the link-table index for 3-D, the rows (2 bytes in the compact layout,
 * else 4) and the column words, whose bits 14 and 15 mark a relative row and column.
 */
public class RefNode extends OperandNode {
    public long first;
    public long last;
    public boolean area;
    public ResolvedRef sheet;
    public boolean error;

    public RefNode(long first, long last, boolean area) {
        this.first = first;
        this.last = last;
        this.area = area;
    }

    @Override
    public byte getTypeCode() {
        return (byte) (area ? -5 : -6);
    }

    @Override
    public int kind() {
        return 32;
    }

    @Override
    public byte[] encode(ParseContext ctx) {
        int rowSize = ctx.compact ? 2 : 4;
        // An area on other sheets with an error gives 26 + 1 + 2 = 29, and a plain area gives 5.
        int code = sheet != null ? 26 + (area ? 1 : 0) + (error ? 2 : 0) : (error ? 10 : 4) + (area ? 1 : 0);
        // A compact area with no sheet takes 1 + 2 × (2 + 2) = 9 bytes; an error token keeps this
        // size and leaves its cell bytes zero.
        byte[] token = new byte[1 + (sheet != null ? 2 : 0) + (area ? 2 : 1) * (rowSize + 2)];
        token[0] = (byte) (code | ctx.flags);
        int pos = 1;
        if (sheet != null) {
            ByteUtil.putShort(token, pos, (short) sheet.index);
            pos += 2;
        }
        if (error) {
            return token;
        }
        // A bare column sets the column flag and so covers every row, while a bare row sets the
        // row flag and covers every column.
        boolean wholeRows = (first & RangeTokens.COLUMN_RANGE_FLAG) != 0;
        boolean wholeColumns = (first & RangeTokens.ROW_RANGE_FLAG) != 0;
        long[] bounds = area ? new long[] { first, last } : new long[] { first };
        for (int i = 0; i < bounds.length; i++) {
            // Both row bounds are written first, then both column words.
            int row = wholeRows ? (i == 0 ? 0 : ctx.maxRowIndex) : RangeTokens.rowOf(bounds[i]);
            if (rowSize == 2) {
                ByteUtil.putShort(token, pos, (short) row);
            } else {
                ByteUtil.putInt(token, pos, row, 0, true, false);
            }
            pos += rowSize;
        }
        for (int i = 0; i < bounds.length; i++) {
            int column = wholeColumns ? (i == 0 ? 0 : ctx.getMaxColumnIndex()) : RangeTokens.columnOf(bounds[i]);
            boolean rowRelative = !wholeRows && (bounds[i] & RangeTokens.ROW_ABSOLUTE) == 0;
            // Widened bounds are written as absolute; $B3 gives the column word 1 | 0x4000 =
            // 0x4001.
            boolean columnRelative = !wholeColumns && (bounds[i] & RangeTokens.COLUMN_ABSOLUTE) == 0;
            ByteUtil.putShort(token, pos, (short) (column | (rowRelative ? 0x4000 : 0) | (columnRelative ? 0x8000 : 0)));
            pos += 2;
        }
        return token;
    }

    @Override
    public void appendText(StringBuilder sb) {
        if (sheet != null) {
            // The sheet name is printed as stored, with no quoting.
            sb.append(sheet.name).append('!');
        }
        if (error) {
            sb.append("#REF!");
            return;
        }
        appendBound(sb, first);
        if (area) {
            sb.append(':');
            appendBound(sb, last);
        }
    }

    private static void appendBound(StringBuilder sb, long ref) {
        // A bare row prints no column and a bare column prints no row, so a whole-column area
        // prints as B:B.
        if ((ref & RangeTokens.ROW_RANGE_FLAG) == 0) {
            if ((ref & RangeTokens.COLUMN_ABSOLUTE) != 0) {
                sb.append('$');
            }
            int start = sb.length();
            // The letters are built right to left in base 26 with no zero digit: index 27 gives
            // 28, which gives 'B' and then 1, which gives 'A', so AB.
            for (int column = RangeTokens.columnOf(ref) + 1; column > 0; column = (column - 1) / 26) {
                sb.insert(start, (char) ('A' + (column - 1) % 26));
            }
        }
        if ((ref & RangeTokens.COLUMN_RANGE_FLAG) == 0) {
            if ((ref & RangeTokens.ROW_ABSOLUTE) != 0) {
                sb.append('$');
            }
            sb.append(RangeTokens.rowOf(ref) + 1);
        }
    }
}
