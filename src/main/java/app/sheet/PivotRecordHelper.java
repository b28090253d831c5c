/*
 * Writes a pivot table's extra records straight to a RecordWriter. writeRecord emits a record
 * header, a fixed block and a name, and writeDefaults uses it for the closing record.
 */
package app.sheet;

/**
 * Writes the additional records (SXADDL, 0x0864) of a pivot table: class and type, then data.
 */
public final class PivotRecordHelper {
    private PivotRecordHelper() {
    }

    public static void writeRaw(RecordWriter out, byte[] record) {
        out.write(record);
    }

    public static void writeRecord(RecordWriter out, int classId, int typeId, PivotTable table, Object data, SheetField field) {
        // Without a field, the table's title names the record; otherwise the field's label does.
        byte[] name = PivotRecord.text(field == null ? table.title : field.label);
        out.writeUInt16(0x0864);
        // The length counts the 8 bytes from shorts, the 4 class and type bytes and the name: a
        // title "PT" gives 12 + 7 = 19.
        out.writeUInt16(12 + name.length);
        out.write(PivotRecord.shorts(0x0864, 0, 0, 0));
        out.write(new byte[] { (byte) classId, (byte) typeId, 0, 0 });
        out.write(name);
    }

    // The closing records of the table's additional data: view end (class 0, type 2).
    public static void writeDefaults(RecordWriter out, PivotTable table) {
        writeRecord(out, 0, 2, table, null, null);
    }
}
