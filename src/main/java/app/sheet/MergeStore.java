/*
 * Holds merged areas without a sheet, and lets callers copy rows, move areas and trim them to
 * 65536 rows and 256 columns.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The merged cell areas of the cell container.
 */
public class MergeStore extends AreaList<Shape> {
    public MergeStore() {
        super(null);
    }

    public Shape getArea(int index) {
        return items.get(index);
    }

    public ArrayList toList() {
        // A new list, but the areas in it are the same objects.
        return new ArrayList(items);
    }

    public void copyRows(MergeStore source, int sourceRow, int targetRow, int count) {
        copyRows(source, sourceRow, targetRow, count, null);
    }

    /**
     * Moves the areas whose top-left cell is at or after (startRow, startColumn) so that this
     * corner lands on (endRow, endColumn).
     */
    public void shiftRanges(Worksheet cells, int startRow, int startColumn, int endRow, int endColumn) {
        for (Shape area : items) {
            if (area.firstRow >= startRow && area.firstColumn >= startColumn) {
                // With start row 2 and end row 5, both at column 1, an area spanning rows 2..3
                // moves to rows 5..6. An area starting at row 1 stays put.
                area.firstRow += endRow - startRow;
                area.lastRow += endRow - startRow;
                area.firstColumn += endColumn - startColumn;
                area.lastColumn += endColumn - startColumn;
            }
        }
    }

    // Keeps the areas within 65536 rows and 256 columns, dropping those that start beyond them.
    public void fitLegacyLimits() {
        // Walks backward so that removing an item does not skip the next one. An area over rows
        // 60000..70000 is kept and clipped to 60000..65535, and one starting at row 70000 is
        // dropped.
        for (int i = items.size() - 1; i >= 0; i--) {
            Shape area = items.get(i);
            if (area.firstRow > 65535 || area.firstColumn > 255) {
                items.remove(i);
            } else {
                area.lastRow = Math.min(area.lastRow, 65535);
                area.lastColumn = Math.min(area.lastColumn, 255);
            }
        }
    }
}
