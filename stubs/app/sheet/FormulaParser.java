/*
 * Returns null for every input.
 */
package app.sheet;

/**
 * STAND-IN for the formula parser and compiler, part of the formula subsystem that is not in the
 * library's sources. The real one compiles formula text or tokens into references; this one
 * finds no reference.
 */
public final class FormulaParser {
    private FormulaParser() {
    }

    public static FormulaRange parse(int kind, ShapeObject owner, boolean relative, byte[] tokens, int start, int end, int row, int column, IWorkbook workbook, Object context) {
        return null;
    }
}
