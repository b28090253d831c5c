package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SheetFieldTest {
    private final PivotTable table = new PivotTable(new PivotTableCollection(new Worksheet2(new Workbook())));

    @Test
    public void subtotalFlagsAndItems() {
        SheetField field = new SheetField(table.getSpec());
        assertTrue(field.isDefault());

        // Choosing a subtotal drops the default one: count (4), then average (8) as well.
        field.setSubtotal(4, true);
        field.setSubtotal(8, true);
        assertEquals(12, field.getFlagBits());
        assertTrue(field.hasFlag(4));
        assertFalse(field.hasFlag(1));
        assertFalse(table.layout.calcNeeded);
        field.setSubtotal(0, true);
        assertTrue(field.hasFlag(0));

        // Items keep their order; a hidden item is still active until it is dropped.
        field.addEntry();
        field.addEntry();
        field.getEntries().get(1).setHidden(true);
        field.refreshEntries();
        assertEquals(2, field.getEntries().getCount());
        assertEquals(Boolean.TRUE, field.getEntries().get(1).savedState);
        assertTrue(field.hasActiveEntry());

        // Data fields in the table have no subtotals.
        field.setInTable(true);
        field.cellType = 8;
        try {
            field.setSubtotal(4, false);
            fail();
        } catch (CellsException e) {
            assertEquals(12, e.getCode());
        }
    }
}
