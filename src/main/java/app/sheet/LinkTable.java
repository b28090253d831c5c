/*
 * Maps book and sheet-range triples to indexes in the EXTERNSHEET list. Lookups scan linearly and
 * append a new entry when nothing matches. Entries are only ever added here, so an index, once
 * returned, keeps pointing at the same entry.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The workbook's table of sheet references (EXTERNSHEET): each entry names a book and a range of
 * its sheets, and references in formulas point at an entry by its index.
 */
public class LinkTable {
    public final ArrayList<ExternSheetEntry> entries = new ArrayList<ExternSheetEntry>();

    // The index of the entry for one sheet of book, appended when there is none yet.
    public int getSheetIndex(int book, int sheet) {
        return indexOf(book, sheet, sheet);
    }

    public int indexOf(int book, int firstSheet, int lastSheet) {
        for (int i = 0; i < entries.size(); i++) {
            ExternSheetEntry entry = entries.get(i);
            // All three fields must match, so book 0 sheets 1..1 and book 0 sheets 1..2 get
            // separate entries.
            if (entry.book == book && entry.firstSheet == firstSheet && entry.lastSheet == lastSheet) {
                return i;
            }
        }
        addEntry(book, firstSheet, lastSheet);
        return entries.size() - 1;
    }

    /**
     * Appends without looking for a duplicate; when duplicates exist, indexOf returns the earliest
     * one.
     */
    public void addEntry(int book, int firstSheet, int lastSheet) {
        ExternSheetEntry entry = new ExternSheetEntry();
        entry.book = book;
        entry.firstSheet = firstSheet;
        entry.lastSheet = lastSheet;
        entries.add(entry);
    }

    public ExternSheetEntry getEntry(int index) {
        return entries.get(index);
    }
}
