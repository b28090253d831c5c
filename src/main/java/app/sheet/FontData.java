/*
 * Holds a field's font id; copyFrom takes the id only, keeping the owning field.
 */
package app.sheet;

public class FontData {
    public final SheetField field;
    public short fontId;

    public FontData(SheetField field) {
        this.field = field;
    }

    public void copyFrom(FontData other) {
        fontId = other.fontId;
    }
}
