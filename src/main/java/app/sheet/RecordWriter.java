package app.sheet;

import app.sheet.support.util.ByteUtil;

public class RecordWriter {
    public static byte[] buildEntry(Workbook workbook, int i, Shape shape) {
        int sheetIndex = workbook.getLinkTable().getSheetIndex(workbook.getBookIndex(), i);
        // A range becomes a 23-byte record with rows at bytes 7 and 11 and columns at 15 and 17. A
        // single cell becomes a 17-byte record with row at 7 and column at 11.
        if (shape.firstRow != shape.lastRow || shape.firstColumn != shape.lastColumn) {
            byte[] areaRecord = new byte[23];
            areaRecord[0] = 15;
            areaRecord[4] = 59;
            ByteWriter.putInt(areaRecord, 7, shape.firstRow, 0, true, false);
            ByteWriter.putInt(areaRecord, 11, shape.lastRow, 0, true, false);
            ByteWriter.putShort(areaRecord, 15, shape.firstColumn, 0, true, false);
            ByteWriter.putShort(areaRecord, 17, shape.lastColumn, 0, true, false);
            // Bytes 5 and 6 take the first two bytes of the sheet index.
            System.arraycopy(ByteUtil.toBytes(sheetIndex), 0, areaRecord, 5, 2);
            return areaRecord;
        }
        byte[] refRecord = new byte[17];
        refRecord[0] = 9;
        refRecord[4] = 58;
        ByteWriter.putInt(refRecord, 7, shape.firstRow, 0, true, false);
        ByteWriter.putShort(refRecord, 11, shape.firstColumn, 0, true, false);
        System.arraycopy(ByteUtil.toBytes(sheetIndex), 0, refRecord, 5, 2);
        return refRecord;
    }
}
