/*
 * Subclasses supply the version-specific decoding through the abstract methods, while the base
 * keeps only the current record: readRecordData stores the header's bytes, which getRecordData and
 * getRecordLength then read back.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * STAND-IN for the base of the legacy .xls (BIFF) record reader, which is not in the library's
 * sources: the record loop of the workbook loader calls its readers record by record, and it
 * decodes styles and keeps the book being loaded. This one holds the record handed to
 * readRecordData, the sheets and sheet references read so far and the notes of the current
 * sheet; it decodes no style attributes beyond the border line styles.
 */
public abstract class BiffReaderBase {
    public Document owner;
    public ReaderSettings settings;
    public final Book document = new Book();
    public final Cells cells = new Cells();
    public final int[] cursor = new int[1];
    public byte[] recordData = new byte[0];

    public BiffReaderBase(Document document, ReaderSettings settings) throws Exception {
        this.owner = document;
        this.settings = settings;
    }

    public void readRecordData(RecordHeader header) throws Exception {
        recordData = header.data;
    }

    /**
     * The body is empty, so a skipped record leaves recordData holding the bytes of the previous
     * record.
     */
    public void skipRecordData(RecordHeader header) throws Exception {
    }

    public void flushPendingRecord() throws Exception {
    }

    public byte[] getRecordData() {
        return recordData;
    }

    public char getRecordLength() {
        return (char) recordData.length;
    }

    /**
     * Always 0 here, and readStyleColors and applyStyleFlags have empty bodies, so a style gets
     * only what setBorderStyle writes.
     */
    public int readStyleBase(CellStyle style, byte[] record) {
        return 0;
    }

    public void readStyleColors(CellStyle style, byte[] record, int offset) {
    }

    public void applyStyleFlags(CellStyle style, int flags) {
    }

    public void setBorderStyle(CellStyle style, int lineStyle, int side) {
        style.getBorders().getBorder(side).setLineStyle(lineStyle);
    }

    public abstract int getVersion();

    public abstract byte[] convertFormula(byte[] formula);

    public abstract void setCodePage(int codePage, boolean useDefault);

    public abstract int readCellStyle(CellStyle style, byte[] record);

    public abstract String readByteString(byte[] record, int[] offset);

    public abstract String readWordString(byte[] record, int[] offset);

    public abstract String readFixedString(byte[] record, int[] offset, int length);

    public abstract String readLabelString(byte[] record);

    public abstract String readNextString();

    public abstract String readString(int length);

    public abstract String readStringRecord(RecordHeader header) throws Exception;

    public abstract void readBookExtRecord(RecordHeader header) throws Exception;

    public abstract void readThemeRecord(RecordHeader header) throws Exception;

    public abstract void readTableStylesRecord(RecordHeader header) throws Exception;

    public abstract void readExternSheetRecord(RecordHeader header) throws Exception;

    public abstract void resolveExternSheets() throws Exception;

    public abstract void readIndexList(RecordHeader header, Hyperlinks links, Hyperlinks store) throws Exception;

    public abstract NumberFormat readFormatRecord(RecordHeader header) throws Exception;

    public abstract void readNoteRecord(RecordHeader header) throws Exception;

    public abstract void readSharedStringsRecord(RecordHeader header) throws Exception;

    // The book being loaded: its sheets and its sheet references.
    public static class Book {
        public final ArrayList<Sheet> sheets = new ArrayList<Sheet>();
        public final LinkTable externSheets = new LinkTable();

        public Sheet findSheet(String name) {
            for (Sheet sheet : sheets) {
                if (sheet.name.equalsIgnoreCase(name)) {
                    return sheet;
                }
            }
            return null;
        }

        public LinkTable getExternSheets() {
            return externSheets;
        }
    }

    // The notes of the sheet being loaded, by cell.
    public static class Cells {
        public final Notes notes = new Notes();

        public Notes getNotes() {
            return notes;
        }
    }

    public static class Notes extends ArrayList<Note> {
        public int findIndex(short row, int column) {
            for (int i = 0; i < size(); i++) {
                if (get(i).row == row && get(i).column == column) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static class Note {
        public int row;
        public int column;
        public String text;

        public void setText(String text) {
            this.text = text;
        }
    }
}
