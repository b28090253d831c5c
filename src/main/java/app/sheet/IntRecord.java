/*
 * Holds one record's type and payload and writes them as a 4-byte header followed by the data.
 */
package app.sheet;

/**
 * A BIFF record: a 16-bit type, a 16-bit length and the data. Subclasses fill recordType and
 * data; a record without data is written with length 0.
 */
public class IntRecord {
    public int recordType;
    public byte[] data;
    // The length set by setLength, which the record's data is sized from.
    public int length;

    public IntRecord() {
    }

    public IntRecord(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordId(int recordType) {
        this.recordType = recordType;
    }

    public int getLength() {
        return length;
    }

    public void setLength(short length) {
        // Stored unsigned, so (short) -1 becomes 65535.
        this.length = length & 0xffff;
    }

    // Type, length of the data, data; 4 bytes for a record without data.
    public void writeTo(RecordWriter out) throws Exception {
        out.writeUInt16(recordType);
        // The written length always comes from data.length, not from the length field.
        out.writeUInt16(data == null ? 0 : data.length);
        if (data != null) {
            out.write(data);
        }
    }
}
