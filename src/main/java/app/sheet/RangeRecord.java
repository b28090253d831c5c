/*
 * Builds a record with id 1212 from an image block: an eight-byte header describing the block's
 * cell range, followed by the block's own bytes.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;

public class RangeRecord extends IntRecord {
   public RangeRecord() {
      this.setRecordId(1212);
   }

   /**
    * Bytes 0–1 hold the first row, 2–3 the last row, 4 and 5 the first and last column, 6 stays
    * zero and 7 holds the cell count. For example, rows 2–4 and columns 1–2 give 3 × 2 = 6. The
    * casts keep only the low eight bits of the columns and of the count.
    */
   public void fillRange(ImageBlock block) {
      byte[] bytes = block.getData();
      this.setLength((short)(8 + bytes.length));
      this.data = new byte[this.getLength()];
      Shape range = block.getBounds();
      System.arraycopy(ByteUtil.int16ToBytes(range.firstRow), 0, this.data, 0, 2);
      System.arraycopy(ByteUtil.int16ToBytes(range.lastRow), 0, this.data, 2, 2);
      this.data[4] = (byte)range.firstColumn;
      this.data[5] = (byte)range.lastColumn;
      // number of cells covered by the range
      this.data[7] = (byte)((range.lastRow - range.firstRow + 1) * (range.lastColumn - range.firstColumn + 1));
      System.arraycopy(bytes, 0, this.data, 8, bytes.length);
   }
}
