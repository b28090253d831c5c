package app.sheet;

/**
 * STAND-IN for the formula token shifter, part of the formula subsystem (parser, compiler,
 * reference updater) that is not in the library's sources. The real one rewrites the cell
 * references inside compiled formula tokens when rows or columns move; this one leaves the
 * tokens unchanged.
 */
public final class TokenShifter {
    private TokenShifter() {
    }

    public static void shift(WorkbookSheet sheet, boolean moveAddress, int start, int count, int axis, int index, int from, int to, byte[] tokens) {
    }

    public static void shiftInverted(WorkbookSheet sheet, boolean moveAddress, int start, int count, int axis, int index, int from, int to, byte[] tokens) {
    }

    public static void move(Workbook book, int column, int columnOffset, int sourceColumn, int row, int rowOffset, int sourceRow, byte[] tokens, int from, int to) {
    }
}
