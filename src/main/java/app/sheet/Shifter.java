/*
 * Recomputes the first and last row or column of an area after cells are inserted or deleted; span
 * does the arithmetic and moveRows and moveColumns apply it to a Shape. Callers learn through a
 * one-element boolean array whether the area vanished, in which case the shape is left untouched.
 */
package app.sheet;

/**
 * Moves areas when rows or columns are inserted (count > 0) or deleted (count < 0) at start.
 */
public final class Shifter {
    private Shifter() {
    }

    /**
     * Returns the new first and last index, or null when the deletion covers the whole span. A
     * span over the full sheet (0..max) is left as it is. Example: rows 2..9 with rows 4..6
     * deleted (start 4, count -3) give 2..6.
     */
    public static int[] span(int first, int last, int start, int count, int max) {
        // A span over the whole sheet stays whole whatever is inserted or deleted.
        if (count == 0 || (first == 0 && last >= max)) {
            return new int[] { first, last };
        }
        // Insert: indexes at or after start move down by count, so rows 2..9 with 3 rows inserted
        // at 5 become 2..12. An area pushed wholly past max is lost; otherwise last is cut to max.
        if (count > 0) {
            if (first >= start) {
                first += count;
            }
            if (last >= start) {
                last += count;
            }
            if (first > max) {
                return null;
            }
            return new int[] { first, Math.min(last, max) };
        }
        // end is the first index after the deleted block: start 4 with count -3 gives 7.
        int end = start - count;
        // An area wholly before the deleted block is unchanged.
        if (last < start) {
            return new int[] { first, last };
        }
        // An area wholly after the deleted block moves up by the number of deleted indexes.
        if (first >= end) {
            return new int[] { first + count, last + count };
        }
        // On overlap the first index stays or snaps to start, and the last moves up or stops just
        // before start. Rows 4..6 with 4..6 deleted give 4 and 3, so null; rows 5..9 give 4..6.
        int newFirst = first < start ? first : start;
        int newLast = last >= end ? last + count : start - 1;
        return newLast < newFirst ? null : new int[] { newFirst, newLast };
    }

    public static void moveRows(Shape shape, int start, int count, boolean[] removed) {
        // 1048575 is passed as max, the last row index, so an area over rows 0..1048575 is never
        // moved.
        int[] rows = span(shape.firstRow, shape.lastRow, start, count, 1048575);
        // removed must hold at least one element; removed[0] is always overwritten, so it needs no
        // reset between calls.
        removed[0] = rows == null;
        if (rows != null) {
            shape.firstRow = rows[0];
            shape.lastRow = rows[1];
        }
    }

    public static void moveColumns(Shape shape, int start, int count, boolean[] removed) {
        // As moveRows, with 16383 as the last column index.
        int[] columns = span(shape.firstColumn, shape.lastColumn, start, count, 16383);
        removed[0] = columns == null;
        if (columns != null) {
            shape.firstColumn = columns[0];
            shape.lastColumn = columns[1];
        }
    }

    // The row form of the move, as ImageBlock calls it.
    public static void shift(Shape shape, int start, int count, boolean[] removed) {
        moveRows(shape, start, count, removed);
    }

    // The column form, the inverse axis of shift.
    public static void shiftInverted(Shape shape, int start, int count, boolean[] removed) {
        moveColumns(shape, start, count, removed);
    }
}
