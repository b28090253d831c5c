/*
 * Drawing record bytes, kept in the array passed in, not a copy.
 */
package app.sheet.model.drawing;

/**
 * The drawing of a shape as its stored record bytes.
 */
public class DrawingRecord {
    public byte[] data;

    public DrawingRecord(byte[] data) {
        this.data = data;
    }
}
