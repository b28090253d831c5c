/*
 * Checks the exact bytes that record classes write into a RecordWriter, and the entries that
 * RecordWriter.buildEntry builds against a Workbook. The written helper gives each record its own
 * writer, so each array holds that record alone. The group and picture test writes several records
 * into one writer, so their bytes are compared as one array, in the order they were written.
 */
package app.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;

public class RecordWriterTest {
    /**
     * Shares BinaryOperatorTest's helper, so both test classes build expected arrays from int
     * literals in the same way.
     */
    static byte[] bytes(int... values) {
        return BinaryOperatorTest.bytes(values);
    }

    /**
     * A new writer for each call means that the returned array starts at this record's first byte
     * and holds nothing else.
     */
    static byte[] written(IntRecord record) throws Exception {
        RecordWriter out = new RecordWriter();
        record.writeTo(out);
        return out.toByteArray();
    }

    @Test
    public void recordsWriteTypeLengthAndData() throws Exception {
        assertArrayEquals(bytes(20, 0, 0, 0), written(new EmptyRecord(null)));
        assertArrayEquals(bytes(0x5F, 1, 3, 0, 2, 7, 8), written(new PayloadRecord(new PayloadSource(bytes(7, 8), true))));
        assertArrayEquals(bytes(0xC5, 1, 8, 0, 'H', 0, 'i', 0, 0, 0, 0, 0), written(new StringRecord(new TextItem("Hi"))));
        assertArrayEquals(bytes(0x44, 8, 10, 0, 0, 0, 0, 0, 'A', 0, 0, 0, 0, 0), written(new TextBuffer(new TextSource("A"))));

        // Rows 1 to 3 and columns 2 to 4: 9 cells, then the block's own bytes.
        RangeRecord range = new RangeRecord();
        range.fillRange(new ImageBlock(Shape.create(1, 2, 3, 4), bytes(0x55)));
        assertArrayEquals(bytes(0xBC, 4, 9, 0, 1, 0, 3, 0, 2, 4, 0, 9, 0x55), written(range));
    }

    @Test
    public void groupsAndPicturesWriteInTheirOrder() throws Exception {
        // The list holds two items of two bytes and one byte.
        RecordList list = new RecordList();
        list.add(bytes(1, 2));
        list.add(bytes(3));
        RecordWriter out = new RecordWriter();
        new ListWriter(list).writeTo(out);
        // A single ListWriter.writeTo call emits both items into one writer, so the expected array
        // fixes each item's bytes and also their order within the group.
        assertArrayEquals(bytes(0x5B, 4, 0, 0, 1, 2, 0x3C, 4, 0, 0, 3, 0x3C, 4, 0, 0, 0x5C, 4, 0, 0), out.toByteArray());

        PictureRecord picture = new PictureRecord();
        picture.setDataBlock(bytes(9, 8));
        picture.getImageChunks().add(bytes(5));
        out = new RecordWriter();
        picture.writeTo(out);
        // writeImageChunks runs after writeTo on the same writer, so the chunk added through
        // getImageChunks comes at the end of the expected array, after the picture's own data
        // block.
        picture.writeImageChunks(out);
        assertArrayEquals(bytes(0xAF, 1, 2, 0, 9, 8, 0xBC, 1, 2, 0, 0, 0, 0x64, 8, 1, 0, 5), out.toByteArray());
    }

    @Test
    public void entriesReferToTheSheetThroughTheLinkTable() {
        Workbook book = new Workbook();
        // buildEntry takes the workbook, a sheet index and a shape, and returns the entry bytes;
        // the shape here is the single cell at row 4, column 1.
        byte[] cell = RecordWriter.buildEntry(book, 2, Shape.create(4, 1, 4, 1));
        assertArrayEquals(bytes(9, 0, 0, 0, 58, 0, 0, 4, 0, 0, 0, 1, 0, 0, 0, 0, 0), cell);
        // This call uses sheet 5 and the area of rows 0 to 9 and columns 0 to 2, which gives a
        // longer, 23-byte entry.
        byte[] area = RecordWriter.buildEntry(book, 5, Shape.create(0, 0, 9, 2));
        assertEquals(23, area.length);
        // Only the first 19 of the 23 bytes are compared.
        assertArrayEquals(bytes(15, 0, 0, 0, 59, 1, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 2, 0), java.util.Arrays.copyOf(area, 19));
        // Building the entry also left an entry at index 1 of the workbook's link table whose
        // firstSheet is the sheet index 5 that was passed in.
        assertEquals(5, book.getLinkTable().getEntry(1).firstSheet);
    }
}
