/*
 * Stores the latest text, together with the sheet it belongs to.
 */
package app.sheet;

/**
 * An equation shown in a shape, kept as the text it was last given.
 */
public class Equation {
    public String text;
    public WorkbookSheet sheet;

    public void update(Workbook workbook, WorkbookSheet sheet, String text) {
        // Each call replaces both the sheet and the text. The workbook argument is not kept.
        this.sheet = sheet;
        this.text = text;
    }
}
