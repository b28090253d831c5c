/*
 * Holds one record's stored bytes unchanged and passes them to a RecordVisitor on write; a null
 * array writes nothing.
 */
package app.sheet;

/**
 * A record kept as its stored bytes: id, length, data.
 */
public class BinaryRecord {
    public byte[] data;

    public BinaryRecord(byte[] data) {
        this.data = data;
    }

    // Hands the whole record to the visitor as it is stored.
    public void write(RecordVisitor visitor) {
        if (data != null) {
            visitor.visit(this, data, 0, -1);
        }
    }
}
