/*
 * Subclasses write their records in writeRecords through the out field, which writeTo sets first.
 */
package app.sheet;

/**
 * Writes a group of records to out.
 */
public abstract class RecordGroupWriter {
    public RecordWriter out;

    public void writeTo(RecordWriter out) throws Exception {
        this.out = out;
        writeRecords();
    }

    public abstract void writeRecords() throws Exception;
}
