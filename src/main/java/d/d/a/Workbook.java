/*
 * Owns the ordered sheet list and the workbook-wide state that sheets read and change: the sheet
 * id counter, the first visible tab, the active sheet index, the palette, the styles and the
 * settings. Worksheet constructors read getCount for their index and pre-increment lastSheetId.
 * Visibility changes move firstTab and activeSheet, and rename bumps nameChanges.
 */
package d.d.a;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A workbook: its sheets, the last sheet id handed out, the first visible tab and the active
 * sheet, the palette and the style table.
 */
public class Workbook implements Iterable {
    public final ArrayList<Worksheet> sheets = new ArrayList<Worksheet>();
    /**
     * The highest id handed out; Worksheet.setId raises it so that ids created later stay above
     * any id set explicitly.
     */
    public int lastSheetId;
    public int firstTab;
    public int activeSheet;
    public final Palette palette = new Palette();
    public final StyleTable styles = new StyleTable();
    /**
     * Read once by each sheet's formula context when that context is first created.
     */
    public Object settings;
    // Changes to sheet names since the name caches were built.
    public int nameChanges;

    public int getCount() {
        return sheets.size();
    }

    public Worksheet get(int index) {
        return sheets.get(index);
    }

    /**
     * Yields Worksheet objects typed as Object, so callers such as rename cast each one.
     */
    public Iterator iterator() {
        return sheets.iterator();
    }

    public int getFirstTab() {
        return firstTab;
    }

    public void setFirstTab(int index) {
        firstTab = index;
    }

    public int getActiveSheet() {
        return activeSheet;
    }

    public void setActiveSheet(int index) {
        activeSheet = index;
    }

    // A sheet made visible again becomes the first tab when it comes before it.
    public void onSheetShown(int index) {
        if (index < firstTab) {
            firstTab = index;
        }
    }

    public Palette getPalette() {
        return palette;
    }

    public StyleTable getStyles() {
        return styles;
    }

    public Object getSettings() {
        return settings;
    }

    // A sheet was renamed: the names referring to sheets are rebuilt.
    public void onSheetRenamed() {
        nameChanges++;
    }

    // Cached formula texts are dropped.
    public void clearFormulaTexts() {
    }
}
