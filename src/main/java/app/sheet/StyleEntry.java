/*
 * Wraps a workbook style record and lets a record visitor rewrite its bytes in place.
 */
package app.sheet;

/**
 * A stored style record of the workbook.
 */
public class StyleEntry {
    public BinaryRecord record;

    public StyleEntry(BinaryRecord record) {
        this.record = record;
    }

    public void process(RecordVisitor visitor) {
        // Records without data are skipped; when visit returns true, the visitor's buffer replaces
        // the record's bytes.
        if (record.data != null && visitor.visit(record, record.data, 0, -1)) {
            record.data = visitor.getBuffer();
        }
    }
}
