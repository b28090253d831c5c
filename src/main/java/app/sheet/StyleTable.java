/*
 * Reads the workbook's cell style list directly, so changes made to it are seen at once.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The cell styles of a workbook; index 15 is the default style.
 */
public class StyleTable {
    public final Workbook workbook;

    public StyleTable(Workbook workbook) {
        this.workbook = workbook;
    }

    public ArrayList<CellStyle> getStyles() {
        return workbook.styles;
    }

    public CellStyle getDefaultStyle() {
        // With 15 or fewer styles, a new CellStyle is made on each call and never added to the
        // list, so changes to it are not kept.
        return workbook.styles.size() > 15 ? workbook.styles.get(15) : new CellStyle(workbook);
    }
}
