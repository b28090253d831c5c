/*
 * The sheet, row and column cursor fields all start at 0 until a caller sets them.
 */
package app.sheet;

/**
 * Writes content into a document at a cursor: a sheet and a cell.
 */
public class DocumentBuilder {
    public final Document document;
    public int sheet;
    public int row;
    public int column;

    public DocumentBuilder(Document document) {
        this.document = document;
    }
}
