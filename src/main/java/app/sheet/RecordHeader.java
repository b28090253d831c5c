/*
 * Pairs a record type with its data; length is taken from the data, so null data throws
 * NullPointerException.
 */
package app.sheet;

/**
 * A record as the reader meets it: its type, its length and its data.
 */
public class RecordHeader {
    public int type;
    public int length;
    public byte[] data;

    public RecordHeader(int type, byte[] data) {
        this.type = type;
        this.data = data;
        this.length = data.length;
    }
}
