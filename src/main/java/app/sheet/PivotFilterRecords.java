/*
 * Holds filter records as raw byte arrays, plus a dirty flag that callers set and clear.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The filter records of a pivot table, kept as read.
 */
public class PivotFilterRecords {
    public final ArrayList<byte[]> records = new ArrayList<byte[]>();
    public boolean dirty;

    public int getCount() {
        return records.size();
    }

    public byte[] getRecord(int index) {
        // Returns the stored array itself, so changes to it alter the kept record.
        return records.get(index);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
