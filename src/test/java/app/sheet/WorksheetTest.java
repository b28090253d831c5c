/*
 * Checks how Worksheet parses range names into PrintRange values and prints them back as text, how
 * it refuses malformed names, and how removeRows lowers the last row. Each test gets the fresh
 * sheet data table of a new workbook.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class WorksheetTest {
    private final Worksheet cells = new WorkbookSheet(new Workbook()).getSheetDataTable();

    private static void assertRange(PrintRange range, int firstRow, int firstColumn, int rows, int columns) {
        assertEquals(firstRow, range.firstRow);
        assertEquals(firstColumn, range.firstColumn);
        assertEquals(rows, range.rowCount);
        assertEquals(columns, range.columnCount);
    }

    @Test
    public void rangeByNameReadsEachForm() {
        assertRange(cells.getRangeByName("A1:B2"), 0, 0, 2, 2);
        // The sheet prefix and the $ signs are dropped; C2:E10 is rows 1 to 9 and columns 2 to 4
        // counted from zero, so 9 rows by 3 columns.
        assertRange(cells.getRangeByName("Sheet1!$C$2:$E$10"), 1, 2, 9, 3);
        // A row-only name spans all 16384 columns, and a column-only name spans all 1048576 rows.
        assertRange(cells.getRangeByName("1:3"), 0, 0, 3, 16384);
        assertRange(cells.getRangeByName("A:C"), 0, 0, 1048576, 3);
        assertRange(cells.getRangeByName("B3"), 2, 1, 1, 1);
        // toText receives the last row and column indexes, 1048575 and 16383, and prints full rows
        // or columns without the part that covers the whole sheet, as $1:$3 and $A:$C.
        assertEquals("$A$1:$B$2", cells.getRangeByName("A1:B2").toText(1048575, 16383, false));
        assertEquals("$1:$3", cells.getRangeByName("1:3").toText(1048575, 16383, false));
        assertEquals("$A:$C", cells.getRangeByName("A:C").toText(1048575, 16383, false));
    }

    @Test
    public void removingColumnsPastTheLastKeepsTheOnesBefore() {
        // Removing 10 rows from row 3 covers everything past it, so the last row becomes 2, the
        // row just before the removal, rather than 5 - 10.
        cells.setLastRow((short) 5);
        cells.removeRows(3, 10, false);
        assertEquals(2, cells.getLastRow());
        cells.setLastRow((short) 9);
        // When the removal lies within the used rows, the last row drops by the count: 9 - 2 = 7.
        cells.removeRows(3, 2, false);
        assertEquals(7, cells.getLastRow());
    }

    @Test
    public void rangeByNameRefusesBadNames() {
        // An empty left side fails on reading its first character.
        try {
            cells.getRangeByName(":B2");
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        // The upper left cell must not lie below or right of the lower right one.
        try {
            // B2:A1 parses, but its first cell lies below and to the right of its second, so an
            // IllegalArgumentException is thrown.
            cells.getRangeByName("B2:A1");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("The row and column index of upper left cell should be no more than lower right cell.", expected.getMessage());
        }
    }
}
