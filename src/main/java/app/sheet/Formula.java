/*
 * Holds a formula's compiled tokens and position plus text waiting to be compiled; apply compiles
 * that text and marks the formula for calculation, and the shift methods move references inside
 * the tokens when rows or columns change.
 */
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
    public void shiftRows(int start, int count, WorkbookSheet sheet, boolean ownSheet) {
        // Covers the whole token array, last index tokens.length - 1, with the formula's own row
        // as its position.
        TokenShifter.shift(sheet, ownSheet, start, count, 0, row, -1, tokens.length - 1, tokens);
    }

    public void shiftColumns(int start, int count, WorkbookSheet sheet, boolean ownSheet) {
        // Columns go through the inverted shift with the formula's own column.
        TokenShifter.shiftInverted(sheet, ownSheet, start, count, 1, column, -1, tokens.length - 1, tokens);
    }

    // Formula text set but not yet compiled into tokens.
    public String text;
    public boolean pending;
    // 0 compiled, 1 changed since compiled, 2 removed.
    public byte status;
    // The value of the last calculation.
    public Object result;

    public boolean isPending() {
        return pending;
    }

    public int getStatus() {
        return status;
    }

    // Compiles the pending text on the given sheet; the compiler is part of the formula subsystem.
    public void apply(Workbook workbook, int sheetIndex) {
        // A negative sheet index compiles with no sheet.
        FormulaConverter.convert(this, row, column, sheetIndex < 0 ? null : workbook.get(sheetIndex));
        pending = false;
        // Marking dirty makes needsRecalc true, so the new tokens get calculated.
        dirty = true;
    }

    public RecordContext applyUpdate(RecordContext context) {
        // The sheet index is where the context's workbook sits in the document's sheet list; if
        // absent, indexOf gives -1 and the formula compiles without a sheet.
        apply(context.document.getPages(), context.document.getPages().sheets.indexOf(context.workbook));
        return context;
    }
}
