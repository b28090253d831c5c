/*
 * Tests two parts of Worksheet: its name checks and rename, and the joining of image chunks. The
 * sheet helper builds each worksheet and adds it to its book's sheets list, so a name check on one
 * sheet can see its siblings. rejects expects validateName to throw a SheetException with code 6
 * and exactly the given message. The tests also check that ids follow the order sheets were added,
 * that a rename rewrites only references qualified by the old name, and that pixel rows are read
 * back correctly when they cross chunk boundaries.
 */
package d.d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class WorksheetTest {
    private static Worksheet sheet(Workbook book, String name) {
        Worksheet sheet = new Worksheet(book, name);
        // Adding the sheet to the book's list is what lets the duplicate-name check on another
        // sheet find it.
        book.sheets.add(sheet);
        return sheet;
    }

    private static void rejects(Worksheet sheet, String name, String message) {
        try {
            sheet.validateName(name);
            // Reached only when validateName returns instead of throwing; fail then reports the
            // name that was wrongly accepted.
            fail(name);
        } catch (SheetException e) {
            assertEquals(6, e.code);
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void namesAreCheckedAndRenameRewritesReferences() {
        Workbook book = new Workbook();
        Worksheet first = sheet(book, "Data");
        Worksheet second = sheet(book, "Report");
        assertEquals(1, first.getId());
        assertEquals(2, second.getId());

        rejects(second, "Q1/Q2", "Worksheet name could not contain any following characters :  : \\ / ? * [  or ]");
        // Thirty-four characters, three over the limit of 31 that the message states.
        rejects(second, "0123456789012345678901234567890123", "The max length of the sheet name is 31");
        // Names compare without regard to case; a sheet may keep its own name.
        rejects(second, "DATA", "The same worksheet name already exists");
        // The name comes back with the case it was given; lowercasing its own name is allowed
        // because no other sheet holds it.
        assertEquals("report", second.validateName("report"));

        FormulaItem total = new FormulaItem("Data!A1:B2");
        FormulaItem local = new FormulaItem("C3");
        // Only starts with the old name and is followed by "2", so this reference must stay as it
        // is.
        FormulaItem other = new FormulaItem("data2!A1");
        second.getFormulaItems().items.add(total);
        second.getFormulaItems().items.add(local);
        first.getFormulaItems().items.add(other);
        first.rename("Figures");
        assertEquals("Figures", first.getName());
        assertEquals("Figures!A1:B2", total.getReference());
        assertEquals("C3", local.getReference());
        assertEquals("data2!A1", other.getReference());
        assertEquals(1, book.nameChanges);

        // An empty name changes nothing.
        first.rename("");
        assertEquals("Figures", first.getName());
    }

    @Test
    public void chunkedPixelsResumeAfterRowPadding() throws Exception {
        // One pixel wide, two high: each 3-byte row has 1 byte of padding. The first row's
        // padding runs one byte into the second chunk, after its 4-byte header.
        byte[] first = new byte[27];
        first[16] = 1;
        first[18] = 2;
        first[24] = 0x10;
        first[25] = 0x20;
        first[26] = 0x30;
        byte[] second = { 0, 0, 0, 0, 0, 0x40, 0x50, 0x60 };
        java.util.ArrayList chunks = new java.util.ArrayList();
        chunks.add(first);
        chunks.add(second);
        Worksheet sheet = sheet(new Workbook(), "Data");
        sheet.setImageChunks(chunks);
        // The test expects getImageBytes to drop the second chunk's header and skip the padding
        // byte that crosses into it, or the second row's pixel would come out shifted.
        int[] pixels = app.sheet.base.system.drawing.Image.fromStream(new app.sheet.base.util.io.MemoryStream(sheet.getImageBytes())).pixels;
        // The row stored second in the bytes becomes pixels[0]. Within a pixel the first byte read
        // lands lowest, under an alpha of 0xFF: bytes 0x40, 0x50 and 0x60 give 0xFF605040.
        assertEquals(0xFF605040, pixels[0]);
        assertEquals(0xFF302010, pixels[1]);
    }
}
