/*
 * Converts between cell positions and pixel distances along one axis of a shape's sheet. Column
 * widths or row heights come from the worksheet reached through the shape's sheet settings. The
 * private between sums the sizes of the cells from the lower index up to the higher one and adds
 * the offset difference. The private advance walks a pixel count forward or backward across the
 * cell sizes. The public methods are column and row forms of these two, and their int variants
 * truncate toward zero.
 */
package app.sheet;

/**
 * Cell positions of anchors and pixel distances on the sheet of a shape. A position is a cell
 * index and a pixel offset into that cell; sizes come from the sheet's column widths and row
 * heights in pixels.
 */
public final class AnchorMath {
    private AnchorMath() {
    }

    private static Worksheet cells(ShapeObject shape) {
        return shape.getSheetSettings().getSheetDataTable();
    }

    private static int size(Worksheet cells, int index, boolean columns) {
        return columns ? cells.getColumnWidthPixels(index) : cells.getRowHeightPixels(index);
    }

    // Pixels from (i1, o1) to (i2, o2); negative when the second position comes first.
    private static double between(ShapeObject shape, int i1, double o1, int i2, double o2, boolean columns) {
        Worksheet cells = cells(shape);
        double total = 0;
        // Only cells strictly before the higher index are summed, because the offsets already
        // count the pixels into the end cells. Example: with 64-pixel columns, going from (2, 10)
        // to (4, 5) sums columns 2 and 3 to 128 and gives 128 + 5 - 10 = 123; swapping the two
        // positions gives -123.
        int from = Math.min(i1, i2), to = Math.max(i1, i2);
        for (int i = from; i < to; i++) {
            total += size(cells, i, columns);
        }
        return (i1 <= i2 ? total : -total) + o2 - o1;
    }

    // The position reached by walking pixels from (index, offset); the offset stays inside its cell.
    private static double[] advance(ShapeObject shape, int index, double offset, double pixels, boolean columns) {
        Worksheet cells = cells(shape);
        // Upper bound for the forward walk; beyond it, extra pixels stay in the returned offset
        // instead of moving the index.
        int last = columns ? 16383 : 1048575;
        double rest = offset + pixels;
        // A negative remainder borrows whole cells backward until it becomes non-negative; if
        // index 0 is reached first, the shortfall stays negative and is clamped to 0 on return.
        while (rest < 0 && index > 0) {
            index--;
            rest += size(cells, index, columns);
        }
        // Moves on while the remainder covers the current cell, so a remainder equal to a cell's
        // size lands at offset 0 of the next cell, and zero-size cells are passed over. Example:
        // with 64-pixel columns, column 1 offset 10 plus 150 gives 160, then 96, then 32, ending
        // at column 3 offset 32.
        while (index < last && rest >= size(cells, index, columns) && (rest > 0 || size(cells, index, columns) == 0)) {
            rest -= size(cells, index, columns);
            index++;
        }
        return new double[] { index, Math.max(rest, 0) };
    }

    public static double xBetween(ShapeObject shape, int column1, double offset1, int column2, double offset2) {
        return between(shape, column1, offset1, column2, offset2, true);
    }

    public static double yBetween(ShapeObject shape, int row1, double offset1, int row2, double offset2) {
        return between(shape, row1, offset1, row2, offset2, false);
    }

    public static int widthBetween(ShapeObject shape, int column1, int offset1, int column2, int offset2) {
        // The cast truncates toward zero, so a distance of -2.5 becomes -2, not -3.
        return (int) between(shape, column1, offset1, column2, offset2, true);
    }

    public static int heightBetween(ShapeObject shape, int row1, int offset1, int row2, int offset2) {
        return (int) between(shape, row1, offset1, row2, offset2, false);
    }

    public static double[] advanceColumns(ShapeObject shape, int column, double offset, double pixels) {
        return advance(shape, column, offset, pixels, true);
    }

    public static double[] advanceRows(ShapeObject shape, int row, double offset, double pixels) {
        return advance(shape, row, offset, pixels, false);
    }

    public static int[] advanceColumnsInt(ShapeObject shape, int column, int offset, int pixels) {
        // advance returns both the index and the offset as doubles, and both are truncated here.
        double[] end = advance(shape, column, offset, pixels, true);
        return new int[] { (int) end[0], (int) end[1] };
    }

    public static int[] advanceRowsInt(ShapeObject shape, int row, int offset, int pixels) {
        double[] end = advance(shape, row, offset, pixels, false);
        return new int[] { (int) end[0], (int) end[1] };
    }

    // The cell the position falls in once its offset is carried over the cell sizes.
    public static int columnPosition(ShapeObject shape, int column, double offset) {
        // Walking from offset 0 carries the whole offset, and the leftover pixels are dropped.
        // Example: with 64-pixel columns, column 2 offset 130 gives column 4.
        return (int) advance(shape, column, 0, offset, true)[0];
    }

    public static int rowPosition(ShapeObject shape, int row, double offset) {
        return (int) advance(shape, row, 0, offset, false)[0];
    }

    // An offset in pixels kept within the cell.
    public static double columnOffset(ShapeObject shape, int column, int offset) {
        // Unlike advance, an offset past the cell edge is cut to the cell size here rather than
        // carried into the next cell; a negative offset becomes 0.
        return Math.max(0, Math.min(offset, cells(shape).getColumnWidthPixels(column)));
    }

    public static double rowOffset(ShapeObject shape, int row, int offset) {
        return Math.max(0, Math.min(offset, cells(shape).getRowHeightPixels(row)));
    }
}
