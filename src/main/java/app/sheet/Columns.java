/*
 * Keeps per-column settings in a list ordered by column index and finds them by binary search.
 * search gives the list position, or -(insertion point)-1 on a miss. findColumn and find turn a
 * miss into -1 or null, while get inserts a new entry at that point. Columns without an entry
 * report the default width.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The columns that have their own settings, sorted by column index. Others use the default
 * width and, with bit 0 of flags, are hidden.
 */
public class Columns {
    public WorkbookSheet sheet;
    public byte flags;
    public double defaultWidth;
    public final ArrayList<ColumnInfo> list = new ArrayList<ColumnInfo>();

    public Columns(WorkbookSheet sheet, double defaultWidth) {
        this.sheet = sheet;
        this.defaultWidth = defaultWidth;
    }

    public int getCount() {
        return list.size();
    }

    public ColumnInfo getAt(int index) {
        return list.get(index);
    }

    public ColumnInfo getColumn(int index) {
        return list.get(index);
    }

    // The list position of column, or -1.
    public int findColumn(int column) {
        int index = search(column);
        return index < 0 ? -1 : index;
    }

    public ColumnInfo find(int column) {
        int index = search(column);
        return index < 0 ? null : list.get(index);
    }

    // The settings of column, created with the default width when missing.
    public ColumnInfo get(int column) {
        // Only get checks the column range, because it is the only method here that adds an entry.
        IndexChecks.checkColumn(column);
        int index = search(column);
        if (index >= 0) {
            return list.get(index);
        }
        ColumnInfo info = new ColumnInfo(column, defaultWidth);
        // The new entry's hidden state comes from bit 0 of flags, matching how the column looked
        // before it had settings.
        info.hidden = isHiddenByDefault(column);
        list.add(-index - 1, info);
        return info;
    }

    public double getWidth(int column) {
        ColumnInfo info = find(column);
        return info == null ? defaultWidth : info.width;
    }

    // The width in pixels.
    public int getWidthTwips(int column) {
        return WidthUnits.widthToPixels(getWidth(column), sheet.getWorkbook());
    }

    public double getDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(double width) {
        defaultWidth = width;
    }

    public boolean isHiddenByDefault(int column) {
        // Gives the same answer for every column, from bit 0 of flags alone.
        return (flags & 1) != 0;
    }

    public void removeAt(int index) {
        list.remove(index);
    }

    // Drops the settings of the deleted columns and moves the later ones left by count.
    public void removeColumns(int column, int count) {
        // Walks backward so that removals do not skip entries. Deleting column 3 with count 2
        // removes an entry at 4 and moves one at 7 to 5.
        for (int i = list.size() - 1; i >= 0; i--) {
            ColumnInfo info = list.get(i);
            if (info.index >= column + count) {
                info.index -= count;
            } else if (info.index >= column) {
                list.remove(i);
            }
        }
    }

    public int search(int column) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int index = list.get(middle).index;
            if (index < column) {
                low = middle + 1;
            } else if (index > column) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        // A miss returns -low-1. With columns 2 and 5 stored, searching for 4 ends with low 1 and
        // returns -2.
        return -low - 1;
    }
}
