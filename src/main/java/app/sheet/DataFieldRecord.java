/*
 * A pivot data-field record whose body is stored as raw bytes.
 */
package app.sheet;

/**
 * SXDI (0x00C5): a data field's function and number format, kept as read.
 */
public class DataFieldRecord extends PivotRecord {
    public DataFieldRecord() {
        super(0x00c5);
    }

    public void setData(byte[] record) {
        // A null body is replaced by the default that shorts builds from seven values.
        data = record != null ? record : shorts(0, 0, 0, 0, 0, 0, 0xffff);
    }
}
