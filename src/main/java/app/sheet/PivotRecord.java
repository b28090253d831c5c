/*
 * Base for pivot records that hold their payload in data. Subclasses fill it with the helpers
 * here, which build 16-bit values, strings and concatenations, and write hands the record to
 * writeTo.
 */
package app.sheet;

import java.io.ByteArrayOutputStream;

/**
 * Base of the pivot table records (BIFF8): the record type and its data, built by the subclass
 * from the part of the table it stands for.
 */
public abstract class PivotRecord extends IntRecord {
    protected PivotRecord(int recordType) {
        super(recordType);
        // Starts with empty data, so a record written before its subclass sets data has no
        // payload.
        data = new byte[0];
    }

    public void write(RecordWriter out) throws Exception {
        writeTo(out);
    }

    // 16-bit little-endian values.
    protected static byte[] shorts(int... values) {
        byte[] bytes = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            bytes[2 * i] = (byte) values[i];
            // 0x1234 gives the bytes 0x34, 0x12; bits above 16 are dropped, so -1 gives 0xFF,
            // 0xFF.
            bytes[2 * i + 1] = (byte) (values[i] >> 8);
        }
        return bytes;
    }

    // A string as the records keep it: length, a flag byte 1 (UTF-16), the characters.
    protected static byte[] text(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String value = s == null ? "" : s;
        out.write(shorts(value.length()), 0, 2);
        out.write(1);
        for (int i = 0; i < value.length(); i++) {
            // "Ab" gives 02 00 01 41 00 62 00; a null string writes length 0 and the flag byte
            // only.
            out.write(value.charAt(i));
            out.write(value.charAt(i) >> 8);
        }
        return out.toByteArray();
    }

    protected static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
