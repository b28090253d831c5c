package app.sheet;

import app.sheet.common.util.ByteUtil;

public class RecordWriter {
    // The stream side: records are written little-endian into a memory buffer. In raw mode the
    // bytes handed to write are stored parts that are copied as they are.
    public final java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
    public boolean rawMode;

    public void setRawMode(boolean rawMode) {
        this.rawMode = rawMode;
    }

    public void writeUInt16(int value) {
        buffer.write(value);
        buffer.write(value >> 8);
    }

    public void writeInt16(short value) {
        writeUInt16(value);
    }

    public void write(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    // A length of -1 writes the record whole, from offset to the end.
    public void write(byte[] data, int offset, int length) {
        buffer.write(data, offset, length < 0 ? data.length - offset : length);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    public static byte[] buildEntry(Workbook workbook, int i, Shape shape) {
        int sheetIndex = workbook.getLinkTable().getSheetIndex(workbook.getBookIndex(), i);
        // A range becomes a 23-byte record with rows at bytes 7 and 11 and columns at 15 and 17. A
        // single cell becomes a 17-byte record with row at 7 and column at 11.
        if (shape.firstRow != shape.lastRow || shape.firstColumn != shape.lastColumn) {
            byte[] areaRecord = new byte[23];
            areaRecord[0] = 15;
            areaRecord[4] = 59;
            ByteUtil.putInt(areaRecord, 7, shape.firstRow, 0, true, false);
            ByteUtil.putInt(areaRecord, 11, shape.lastRow, 0, true, false);
            ByteUtil.putShort(areaRecord, 15, shape.firstColumn, 0, true, false);
            ByteUtil.putShort(areaRecord, 17, shape.lastColumn, 0, true, false);
            // Bytes 5 and 6 take the first two bytes of the sheet index.
            System.arraycopy(ByteUtil.toBytes(sheetIndex), 0, areaRecord, 5, 2);
            return areaRecord;
        }
        byte[] refRecord = new byte[17];
        refRecord[0] = 9;
        refRecord[4] = 58;
        ByteUtil.putInt(refRecord, 7, shape.firstRow, 0, true, false);
        ByteUtil.putShort(refRecord, 11, shape.firstColumn, 0, true, false);
        System.arraycopy(ByteUtil.toBytes(sheetIndex), 0, refRecord, 5, 2);
        return refRecord;
    }
}
