/*
 * Wraps bytes that already form a complete record.
 */
package app.sheet;

/**
 * One item of a RecordList, whose bytes are a whole record already: they are written as they are.
 */
public class ItemRecord extends IntRecord {
    public ItemRecord(byte[] record) {
        this.data = record;
    }

    @Override
    public void writeTo(RecordWriter out) throws Exception {
        // No type or length header is added, unlike IntRecord.writeTo.
        out.write(data);
    }
}
