/*
 * Holds a cell's borders, fill pattern, number format and font, filled from a workbook's style
 * list by load. load and copyFrom copy only the borders, through Borders.copy. getBorders creates
 * an empty Borders on first use, while getBordersOrNull never creates one.
 */
package app.sheet;

/**
 * The resolved style of a cell, loaded from the workbook's style table by index.
 */
public class CellStyle {
    public Workbook workbook;
    public Borders borders;
    // The fill pattern index (0 none, 1 solid, 2 to 18 the hatchings).
    public int fillPattern;
    // The number format code, e.g. "0.00" or "yyyy-mm-dd"; null for General.
    public String numberFormat;

    public CellStyle(Workbook workbook) {
        this.workbook = workbook;
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    // An index the table does not hold leaves the plain style (no borders).
    public void load(Workbook book, int index) {
        workbook = book;
        // An index outside the list copies nothing, so any borders this object already held are
        // kept.
        if (index >= 0 && index < book.styles.size()) {
            copyFrom(book.styles.get(index));
        }
    }

    public void copyFrom(CellStyle source) {
        borders = source.borders == null ? null : source.borders.copy();
    }

    public Borders getBordersOrNull() {
        return borders;
    }

    public Borders getBorders() {
        if (borders == null) {
            borders = new Borders();
        }
        return borders;
    }

    // The font of the style; the default font unless one is set.
    public app.sheet.base.system.drawing.Font font = new app.sheet.base.system.drawing.Font("Calibri", 11, false, false);

    public app.sheet.base.system.drawing.Font getFont() {
        return font;
    }
}
