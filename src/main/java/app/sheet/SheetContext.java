/*
 * Ties model elements to their workbook, and keeps in one static field the sheet the renderer is
 * drawing.
 */
package app.sheet;

/**
 * The workbook the elements of a model live in.
 */
public class SheetContext {
    public final Workbook document;

    public SheetContext(Workbook document) {
        this.document = document;
    }

    public Workbook getDocument() {
        return document;
    }

    // The sheet being drawn, set by the renderer while it draws cells.
    public static SheetModel currentSheet;

    /**
     * Null until a renderer sets currentSheet; being static, it is one value shared by every
     * workbook.
     */
    public static SheetModel current() {
        return currentSheet;
    }
}
