/*
 * The row, column and sheet are ignored.
 */
package app.sheet;

/**
 * STAND-IN for the formula converter of the formula subsystem, which is not in the library's
 * sources. The real one re-encodes a formula for the legacy file limits; this one returns the
 * formula unchanged.
 */
public final class FormulaConverter {
    private FormulaConverter() {
    }

    public static Formula convert(Formula formula, int row, int column, WorkbookSheet sheet) {
        return formula;
    }
}
