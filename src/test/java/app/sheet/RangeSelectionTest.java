/*
 * Checks that shifting columns in a RangeSelection updates the areas stored in the sheet view's
 * bands.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RangeSelectionTest {
    @Test
    public void deletedColumnsDropTheAreasTheyHeld() {
        WorkbookSheet sheet = new WorkbookSheet(new Workbook());
        Band band = new Band(3);
        band.getItems().add(Shape.create(0, 2, 0, 4));
        band.getItems().add(Shape.create(0, 6, 0, 6));
        sheet.getSheetView().add(band);
        RangeSelection selection = new RangeSelection(sheet);
        // The selection covers the columns being deleted, so shiftColumns acts on the areas in the
        // band.
        selection.setRange(1, 10, 0, 5);

        // Columns 2 to 4 go: the first area with them, the second moves from 6 to 3.
        selection.shiftColumns(2, -3);
        assertEquals(1, band.getItems().size());
        assertEquals(3, band.getItems().get(0).getFirstColumn());
        assertEquals(3, band.getItems().get(0).getLastColumn());
    }
}
