/*
 * Keeps a generic list of areas and rewrites their bounds in place when rows or columns shift or
 * are copied. Every shift overload ends in move, which hands each area to Shifter and drops it
 * when Shifter reports it removed. The overloads taking a Worksheet use that worksheet's sheet as
 * the changed sheet, and the extra option arguments are ignored. copyRows builds full-width row
 * bands and delegates to the Shape form, which works on whole-area containment.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A list of cell areas on one sheet that follows row and column inserts, deletes and copies.
 * The forms that name a sheet move the areas only when that sheet is this list's sheet (or no
 * sheet is named), since a change on another sheet does not move areas on this one.
 */
public class AreaList<T extends Shape> implements ColumnCollection, MergedCellCollection, PrintAreaCollection {
    public final ArrayList<T> items = new ArrayList<T>();
    /**
     * Compared by reference with the changed sheet in the three- and four-argument shifts.
     */
    public WorkbookSheet sheet;

    public AreaList(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public void add(T area) {
        items.add(area);
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    /**
     * The two-argument forms always move the areas, with no sheet check.
     */
    public void shiftRows(int start, int count) {
        move(start, count, true);
    }

    public void shiftColumns(int start, int count) {
        move(start, count, false);
    }

    public void shiftRows(int start, int count, Object changedSheet) {
        if (changedSheet == null || changedSheet == sheet) {
            move(start, count, true);
        }
    }

    public void shiftColumns(int start, int count, Object changedSheet) {
        if (changedSheet == null || changedSheet == sheet) {
            move(start, count, false);
        }
    }

    public void shiftRows(int start, int count, Object changedSheet, Object option) {
        shiftRows(start, count, changedSheet);
    }

    public void shiftColumns(int start, int count, Object changedSheet, Object option) {
        shiftColumns(start, count, changedSheet);
    }

    public void shiftRows(Worksheet cells, int start, int count, boolean option) {
        shiftRows(start, count, cells.getSheet());
    }

    public void shiftColumns(Worksheet cells, int start, int count, boolean option) {
        shiftColumns(start, count, cells.getSheet());
    }

    // Areas wholly deleted are dropped.
    public void move(int start, int count, boolean rows) {
        // A one-element array that serves as an out flag for Shifter. The loop runs backward so
        // that removing index i leaves the lower, unvisited indexes in place.
        boolean[] removed = { false };
        for (int i = items.size() - 1; i >= 0; i--) {
            if (rows) {
                Shifter.moveRows(items.get(i), start, count, removed);
            } else {
                Shifter.moveColumns(items.get(i), start, count, removed);
            }
            if (removed[0]) {
                items.remove(i);
            }
        }
    }

    /**
     * Areas lying wholly in the source rows are copied to the target rows. Areas wholly inside the
     * target rows are replaced.
     */
    public void copyRows(AreaList<T> source, int sourceRow, int targetRow, int count, CopyOptions options) {
        // Each band spans columns 0 to 16383. Example: sourceRow 5 with count 3 covers rows 5 to
        // 7. A count of 0 gives a band whose last row comes before its first, so no ordinary area
        // fits inside it.
        copyRows(source, Shape.create(sourceRow, 0, sourceRow + count - 1, 16383), Shape.create(targetRow, 0, targetRow + count - 1, 16383), options);
    }

    /**
     * The boolean option is ignored.
     */
    public void copyRows(AreaList<T> source, boolean option, int sourceRow, int targetRow, int count, CopyOptions options) {
        copyRows(source, sourceRow, targetRow, count, options);
    }

    @SuppressWarnings("unchecked")
    public void copyRows(AreaList<T> source, Shape from, Shape to, CopyOptions options) {
        ArrayList<T> copies = new ArrayList<T>();
        // These deltas move the top-left of from onto the top-left of to, and every copy is
        // shifted by them.
        int rows = to.firstRow - from.firstRow;
        int columns = to.firstColumn - from.firstColumn;
        // Copies are collected before anything is removed, so when source is this list no original
        // is dropped before it is copied, and the new copies are never removed.
        for (T area : source.items) {
            if (inside(area, from)) {
                T copy = (T) area.copy();
                copy.firstRow += rows;
                copy.lastRow += rows;
                copy.firstColumn += columns;
                copy.lastColumn += columns;
                copies.add(copy);
            }
        }
        // The target has the size of from placed at the top-left of to; the last row and column of
        // to are not used. Example: from rows 2 to 4, with to starting at row 10, gives target
        // rows 10 to 12.
        Shape target = Shape.create(to.firstRow, to.firstColumn, to.firstRow + from.lastRow - from.firstRow, to.firstColumn + from.lastColumn - from.firstColumn);
        // Only areas wholly inside the target are removed; areas that merely overlap it are kept.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (inside(items.get(i), target)) {
                items.remove(i);
            }
        }
        items.addAll(copies);
    }

    /**
     * Bounds are inclusive, so an area equal to the bounds counts as inside.
     */
    public static boolean inside(Shape area, Shape bounds) {
        return area.firstRow >= bounds.firstRow && area.lastRow <= bounds.lastRow && area.firstColumn >= bounds.firstColumn && area.lastColumn <= bounds.lastColumn;
    }

    /**
     * True when the inclusive ranges intersect on both axes; touching at a single row or column
     * counts.
     */
    public static boolean overlaps(Shape area, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        return area.firstRow <= lastRow && area.lastRow >= firstRow && area.firstColumn <= lastColumn && area.lastColumn >= firstColumn;
    }

    // Areas are kept as values, not as stored records, so a record pass finds nothing to visit.
    public void process(RecordVisitor visitor) {
    }
}
