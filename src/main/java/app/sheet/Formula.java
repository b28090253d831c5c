package app.sheet;

/**
 * A formula of a cell: its compiled tokens, its position and whether it needs calculating. The
 * references inside the tokens are moved by TokenShifter.
 */
public class Formula {
    public int row;
    public int column;
    public byte[] tokens = new byte[0];
    public boolean dirty = true;

    public boolean needsRecalc() {
        return dirty;
    }

    // Rows inserted or deleted on sheet; ownSheet tells whether the formula sits on that sheet.
    public void shiftRows(int start, int count, Worksheet2 sheet, boolean ownSheet) {
        TokenShifter.shift(sheet, ownSheet, start, count, 0, row, -1, tokens.length - 1, tokens);
    }

    public void shiftColumns(int start, int count, Worksheet2 sheet, boolean ownSheet) {
        TokenShifter.shiftInverted(sheet, ownSheet, start, count, 1, column, -1, tokens.length - 1, tokens);
    }
}
