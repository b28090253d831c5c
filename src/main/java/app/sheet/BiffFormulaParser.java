package app.sheet;

import app.sheet.common.util.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;

public class BiffFormulaParser extends BiffReaderBase {
   public CodePageDecoder charset;
   public boolean codepageFixed;
   public ArrayList strings;
   public int jumpDepth;
   public int[] jumpStack;
   public byte[] data;
   public int position;

   public BiffFormulaParser(Document document, ReaderSettings settings) throws Exception {
      super(document, settings);
      this.jumpDepth = -2;
      this.charset = CodePageDecoder.forCodePage(1252);
      this.strings = new ArrayList();
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public String readStringRecord(RecordHeader header) throws Exception {
      this.readRecordData(header);
      this.cursor[0] = 0;
      return this.readWordString(this.getRecordData(), this.cursor);
   }

   @Override
   public void readBookExtRecord(RecordHeader header) throws Exception {
      this.readRecordData(header);
   }

   @Override
   public void readThemeRecord(RecordHeader header) throws Exception {
      this.readRecordData(header);
   }

   @Override
   public int readCellStyle(CellStyle style, byte[] record) {
      int result = this.readStyleBase(style, record);
      int value = ByteUtil.readInt(record, 8);
      style.fillPattern = value >> 16 & 63;
      this.applyStyleFlags(style, value);
      this.applyAttribute(style, 8, value, 22, 25);
      int borderValue = ByteUtil.readInt(record, 12);
      this.applyAttribute(style, 4, borderValue, 0, 9);
      this.applyAttribute(style, 1, borderValue, 3, 16);
      this.applyAttribute(style, 2, borderValue, 6, 23);
      this.readStyleColors(style, record, 7);
      return result;
   }

   // Sets the line style (3 bits) and colour index (7 bits) of one border side.
   public final void applyAttribute(CellStyle cellObject, int side, int value, int styleShift, int colorShift) {
      int colorIndex = (value >> colorShift) & 127;
      this.setBorderStyle(cellObject, (value >> styleShift) & 7, side);
      if (colorIndex >= 0 && colorIndex < 64) {
         cellObject.getBorders().getBorder(side).color.set(3, colorIndex);
      } else {
         cellObject.getBorders().getBorder(side).color.set(1, colorIndex);
      }

   }

   @Override
   public String readLabelString(byte[] record) {
      this.cursor[0] = 2;
      return this.readByteString(record, this.cursor);
   }

   @Override
   public String readByteString(byte[] record, int[] offset) {
      int length = record[offset[0]] & 255;
      int start = offset[0] + 1;
      offset[0] = start + length;
      return this.charset.decode(record, start, length);
   }

   @Override
   public void setCodePage(int codePage, boolean useDefault) {
      if (!this.codepageFixed) {
         this.charset = CodePageDecoder.forCodePage(useDefault ? 1252 : codePage);
         this.codepageFixed = true;
      }

   }

   @Override
   public byte[] convertFormula(byte[] formula) {
      this.jumpDepth = -2;
      this.data = formula;
      ByteBuilder output = new ByteBuilder(formula.length);
      // the first two bytes receive the length of the converted tokens
      output.appendZeros(2);
      ByteBuilder extra = new ByteBuilder(formula.length);
      this.position = 0;
      int end = this.position;
      short length = ByteUtil.readShort(formula, end);
      end += 2;
      this.position += 2;
      int limit = Math.min(end + length, formula.length);

      while(this.position < limit) {
         int start = this.position;
         byte token = formula[start];
         int copyLength = 0;
         switch(token) {
         case 1:
         case 2:
            this.copyFixed5(output, extra);
            break;
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
            copyLength = 1;
            break;
         case 23: {
            int[] offset = this.cursor;
            offset[0] = start + 1;
            String text = this.readByteString(this.data, offset);
            this.position = this.cursor[0];
            output.appendString(text);
            break;
         }
         case 24:
            if (formula[start + 1] == 25) {
               copyLength = 14;
            } else if (formula[start + 1] != 29) {
               copyLength = 1;
            } else {
               copyLength = 6;
            }
            break;
         case 25:
            byte attributeType = formula[start + 1];
            if (attributeType != 1 && attributeType != 2) {
               if (attributeType != 4) {
                  copyLength = 4;
               } else {
                  copyLength = 6 + (ByteUtil.readShortAsInt(formula, start + 2) & '\uffff') * 2;
               }
            } else {
               copyLength = 4;
            }
            break;
         case 26:
            this.skip11(output, extra);
            break;
         case 27:
            this.skip5(output, extra);
            break;
         case 28:
         case 29:
            copyLength = 2;
            break;
         case 30:
            copyLength = 3;
            break;
         case 31:
            copyLength = 9;
            break;
         case 32:
            this.copy8(output, extra);
            break;
         case 33:
            this.copy3(output, extra);
            break;
         case 34:
            this.copy4(output, extra);
            break;
         case 35:
            this.copyPadded3(output, extra);
            break;
         case 36:
         case 44:
            this.copyRefShort(false, false, output, extra);
            break;
         case 37:
         case 45:
            this.copyRefLong(false, false, output, extra);
            break;
         case 38:
         case 39:
         case 40:
            this.copyJump(true, output, extra);
            break;
         case 41:
            this.copyJump(false, output, extra);
            break;
         case 42:
            this.copyRefShort(false, true, output, extra);
            break;
         case 57:
         case 89:
         case 121:
            this.copyExtended25(output, extra);
            break;
         case 58:
         case 90:
         case 122:
            this.copyRefShort(true, false, output, extra);
            break;
         case 59:
         case 91:
         case 123:
            this.copyRefLong(true, false, output, extra);
            break;
         case 60:
         case 92:
         case 124:
            this.copyRefShort(true, true, output, extra);
            break;
         case 61:
         case 93:
         case 125:
            this.copyRefLong(true, true, output, extra);
            break;
         case 64:
         case 96:
            this.copy8(output, extra);
            break;
         case 65:
         case 97:
            this.copy3(output, extra);
            break;
         case 66:
         case 98:
            this.copy4(output, extra);
            break;
         case 67:
         case 99:
            this.copyPadded3(output, extra);
            break;
         case 68:
         case 76:
         case 100:
         case 108:
            this.copyRefShort(false, false, output, extra);
            break;
         case 69:
         case 77:
         case 101:
         case 109:
            this.copyRefLong(false, false, output, extra);
            break;
         case 70:
         case 71:
         case 72:
         case 102:
         case 103:
         case 104:
            this.copyJump(true, output, extra);
            break;
         case 73:
         case 105:
            this.copyJump(false, output, extra);
            break;
         case 74:
         case 106:
            this.copyRefShort(false, true, output, extra);
            break;
         case 43:
         case 75:
         case 107:
            this.copyRefLong(false, true, output, extra);
            break;
         case 56:
         case 88:
         case 120:
            output.appendByte((byte)(formula[this.position] & 255 & 63 | 34));
            output.appendByte(formula[this.position + 1]);
            output.appendByte(formula[this.position + 2]);
            output.appendByte((byte)128);
            this.position += 3;
            break;
         default:
            // unknown tokens are skipped without being copied
            this.position = start + 1;
            break;
         }

         if (copyLength > formula.length - this.position) {
            copyLength = Math.max(0, formula.length - this.position);
         }

         if (copyLength != 0) {
            output.appendBytes(formula, this.position, copyLength);
            this.position += copyLength;
         }

         // once the bytes covered by an open jump are consumed, write its offset into the output
         if (this.jumpDepth >= 0) {
            this.jumpStack[this.jumpDepth] -= this.position - start;
            if (this.jumpStack[this.jumpDepth] <= 0) {
               output.writeAt(this.jumpStack[this.jumpDepth + 1], ByteUtil.int16ToBytes(output.size() - this.jumpStack[this.jumpDepth + 1] - 2), 0, 2);
               this.jumpDepth -= 2;
            }
         }
      }

      output.writeAt(0, ByteUtil.int16ToBytes(output.size() - 2), 0, 2);
      if (extra.size() != 0) {
         output.appendBytes(extra.buffer, 0, extra.size());
      }

      return output.toByteArray();
   }

   public final void copyRefLong(boolean isExternal, boolean hasRelative, ByteBuilder output, ByteBuilder extra) {
      output.appendByte(this.data[this.position]);
      ++this.position;
      if (isExternal) {
         short sheetIndex = ByteUtil.readShort(this.data, this.position);
         output.appendBytes(ByteUtil.int16ToBytes(Math.abs(sheetIndex) - 1), 0, 2);
         this.position += 14;
      }

      if (hasRelative) {
         this.position += 6;
         output.appendZeros(8);
      } else {
         output.appendByte(this.data[this.position]);
         ++this.position;
         output.appendByte((byte)(this.data[this.position] & 255 & 63));
         int flags = this.data[this.position] & 255 & 192;
         output.appendByte(this.data[++this.position]);
         ++this.position;
         output.appendByte((byte)(this.data[this.position] & 255 & 63));
         byte secondFlags = this.data[this.position];
         output.appendByte(this.data[++this.position]);
         output.appendByte((byte)flags);
         output.appendByte(this.data[++this.position]);
         output.appendByte((byte)(secondFlags & 255 & 192));
         ++this.position;
      }

   }

   public final void copyRefShort(boolean isExternal, boolean hasRelative, ByteBuilder output, ByteBuilder extra) {
      output.appendByte(this.data[this.position]);
      ++this.position;
      if (isExternal) {
         short sheetIndex = ByteUtil.readShort(this.data, this.position);
         output.appendBytes(ByteUtil.int16ToBytes(Math.abs(sheetIndex) - 1), 0, 2);
         this.position += 14;
      }

      if (hasRelative) {
         this.position += 3;
         output.appendZeros(4);
      } else {
         output.appendByte(this.data[this.position]);
         ++this.position;
         output.appendByte((byte)(this.data[this.position] & 255 & 63));
         int flags = this.data[this.position] & 255 & 192;
         output.appendByte(this.data[++this.position]);
         output.appendByte((byte)flags);
         ++this.position;
      }

   }

   // Copies the code, four reserved bytes when hasOffset is set and the two-byte length of the
   // subexpression that follows; the length is rewritten once that subexpression is converted.
   public void copyJump(boolean hasOffset, ByteBuilder output, ByteBuilder extra) {
      int size = hasOffset ? 7 : 3;
      output.appendBytes(this.data, this.position, size);
      this.position += size;
      this.jumpDepth += 2;
      this.ensureJumpCapacity();
      // the loop takes this token's own length off the count too, so it is added here
      this.jumpStack[this.jumpDepth] = ByteUtil.readShort(this.data, this.position - 2) + size;
      this.jumpStack[this.jumpDepth + 1] = output.size() - 2;
   }

   private void ensureJumpCapacity() {
      int needed = this.jumpDepth + 2;
      if (this.jumpStack == null) {
         this.jumpStack = new int[Math.max(needed, 16)];
      } else if (this.jumpStack.length < needed) {
         this.jumpStack = Arrays.copyOf(this.jumpStack, Math.max(needed, this.jumpStack.length * 2));
      }
   }

   public void copyFixed5(ByteBuilder output, ByteBuilder extra) {
      output.appendBytes(this.data, this.position, 5);
      this.position += 5;
   }

   public void copy8(ByteBuilder output, ByteBuilder extra) {
      output.appendBytes(this.data, this.position, 8);
      this.position += 8;
   }

   public void copy3(ByteBuilder output, ByteBuilder extra) {
      output.appendBytes(this.data, this.position, 3);
      this.position += 3;
   }

   public void copy4(ByteBuilder output, ByteBuilder extra) {
      output.appendBytes(this.data, this.position, 4);
      this.position += 4;
   }

   public void copyPadded3(ByteBuilder output, ByteBuilder extra) {
      output.appendBytes(this.data, this.position, 3);
      output.appendZeros(2);
      this.position += 3 + 12;
   }

   public final void copyExtended25(ByteBuilder output, ByteBuilder extra) {
      output.appendByte(this.data[this.position]);
      output.appendBytes(ByteUtil.int16ToBytes(Math.abs(ByteUtil.readShort(this.data, this.position + 1)) - 1), 0, 2);
      output.appendBytes(this.data, this.position + 11, 2);
      output.appendZeros(2);
      this.position += 22 + 3;
   }

   public void skip5(ByteBuilder output, ByteBuilder extra) {
      this.position += 5;
   }

   public void skip11(ByteBuilder output, ByteBuilder extra) {
      this.position += 11;
   }

   @Override
   public void resolveExternSheets() {
      for(int i = 0; i < this.strings.size(); ++i) {
         String name = (String)this.strings.get(i);
         // names starting with \u0003 point to a sheet of this document
         if (name.charAt(0) == 3) {
            String sheetName = name.substring(1);
            Sheet sheet = document.findSheet(sheetName);
            if (sheet != null) {
               ExternSheetEntry entry = document.getExternSheets().getEntry(i);
               entry.lastSheet = entry.firstSheet = sheet.getIndex();
            }
         }
      }

   }

   @Override
   public void readExternSheetRecord(RecordHeader header) throws Exception {
      this.flushPendingRecord();
      this.readRecordData(header);
      byte type = this.getRecordData()[0];
      int length = (this.getRecordLength() & '\uffff') - 1;
      String name = this.charset.decode(this.getRecordData(), 1, length);
      this.strings.add(name);
      this.document.getExternSheets().addEntry(0, 0, 0);
   }

   @Override
   public void readTableStylesRecord(RecordHeader header) {
   }

   @Override
   public void readIndexList(RecordHeader header, Hyperlinks links, Hyperlinks store) throws Exception {
      this.readRecordData(header);
      int count = ByteUtil.readShortAsInt(this.getRecordData(), 0);

      for(int i = 0; i < (count & '\uffff') && i < 1024; ++i) {
         int value = '\uffff' & ByteUtil.readShortAsInt(this.getRecordData(), i * 2 + 2);
         if (links != null) {
            links.add(value);
         } else {
            store.add(value);
         }
      }

   }

   @Override
   public NumberFormat readFormatRecord(RecordHeader header) throws Exception {
      this.readRecordData(header);
      NumberFormat format = new NumberFormat();
      int index = ByteUtil.readShortAsInt(this.getRecordData(), 0);
      this.cursor[0] = 2;
      String code = this.readByteString(this.getRecordData(), this.cursor);
      format.set(code, index);
      return format;
   }

   @Override
   public String readNextString() {
      return this.readByteString(this.getRecordData(), this.cursor);
   }

   @Override
   public String readString(int length) {
      String text = this.charset.decode(this.getRecordData(), this.cursor[0], length);
      this.cursor[0] += length;
      return text;
   }

   @Override
   public String readFixedString(byte[] record, int[] offset, int length) {
      int start = offset[0];
      offset[0] = start + length;
      return this.charset.decode(record, start, length);
   }

   @Override
   public String readWordString(byte[] record, int[] offset) {
      short length = ByteUtil.readShort(record, offset[0]);
      int start = offset[0] + 2;
      offset[0] = start + length;
      return this.charset.decode(record, start, length);
   }

   @Override
   public void readNoteRecord(RecordHeader header) throws Exception {
      this.readRecordData(header);

      try {
         short row = ByteUtil.readShort(this.getRecordData(), 0);
         int column = this.getRecordData()[2] & 255;
         this.cursor[0] = 4;
         String text = this.readWordString(this.getRecordData(), this.cursor);
         int index = cells.getNotes().findIndex(row, column);
         cells.getNotes().get(index).setText(text);
      } catch (Exception ignored) {
      }

   }

   @Override
   public void readSharedStringsRecord(RecordHeader header) throws Exception {
      this.skipRecordData(header);
   }
}
