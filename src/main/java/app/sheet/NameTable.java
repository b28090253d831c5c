/*
 * Stores the built-in names as one entry per sheet and setting type, each with a list of ranges.
 * setRange creates, extends, replaces or drops an entry and parses the text through the sheet's
 * data table. find locates the entry for the getters, and shiftRows and shiftColumns move every
 * range of one sheet.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The built-in names of the workbook (print area, print titles), each holding ranges of one
 * sheet.
 */
public class NameTable {
    public Workbook book;
    public final ArrayList<Name> names = new ArrayList<Name>();

    public NameTable(Workbook book) {
        this.book = book;
    }

    public static class Name {
        public int sheetIndex;
        public byte type;
        public final ArrayList<PrintRange> ranges = new ArrayList<PrintRange>();
    }

    /**
     * Returns the first match. setRange never adds a second entry with the same sheet and type, so
     * there is at most one.
     */
    public Name find(int sheetIndex, SettingType type) {
        for (Name name : names) {
            if (name.sheetIndex == sheetIndex && name.type == type.value) {
                return name;
            }
        }
        return null;
    }

    /**
     * Parses comma-separated ranges such as "A1:C5,E1:F2" or "$1:$2" on the sheet. Empty text
     * drops the name; replace false adds to the ranges it holds.
     */
    public void setRange(int sheetIndex, SettingType type, String text, boolean replace) {
        Name name = find(sheetIndex, type);
        if (text == null || text.trim().length() == 0) {
            // When the name is absent, name is null and the list stays unchanged.
            names.remove(name);
            return;
        }
        if (name == null) {
            name = new Name();
            name.sheetIndex = sheetIndex;
            name.type = type.value;
            names.add(name);
        } else if (replace) {
            // With replace false, calling twice with the same text stores each range twice.
            name.ranges.clear();
        }
        Worksheet cells = book.get(sheetIndex).getSheetDataTable();
        for (String part : text.split(",")) {
            // Each part is trimmed, so "A1:C5, E1:F2" yields two ranges.
            name.ranges.add(cells.getRangeByName(part.trim()));
        }
    }

    public int countRanges(SettingType type, int sheetIndex, boolean visibleOnly) {
        Name name = find(sheetIndex, type);
        return name == null ? 0 : name.ranges.size();
    }

    // A new array on each call, or null when the name is not set.
    public PrintRange[] getRanges(int sheetIndex, SettingType type) {
        Name name = find(sheetIndex, type);
        // The PrintRange objects are shared with the table, so changing one changes the name.
        return name == null || name.ranges.isEmpty() ? null : name.ranges.toArray(new PrintRange[0]);
    }

    public void shiftRows(int sheetIndex, int start, int count) {
        for (Name name : names) {
            if (name.sheetIndex == sheetIndex) {
                for (PrintRange range : name.ranges) {
                    range.shiftRows(start, count);
                }
            }
        }
    }

    public void shiftColumns(int sheetIndex, int start, int count) {
        for (Name name : names) {
            if (name.sheetIndex == sheetIndex) {
                for (PrintRange range : name.ranges) {
                    range.shiftColumns(start, count);
                }
            }
        }
    }
}
