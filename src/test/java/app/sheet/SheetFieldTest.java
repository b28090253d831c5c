/*
 * Tests SheetField, a pivot-table field: its subtotal flag bits, its entries, and how
 * PivotTable.rebuild and refreshItems derive items from a source range. regionTable writes a
 * Region/Sales range onto a new sheet, puts a PivotCache over it, adds a Region field on rows and
 * rebuilds. Later tests therefore start from items read off the sheet. They then change the cells,
 * the field axis or the formats, and refresh or rebuild to see which items, selections and formats
 * remain.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SheetFieldTest {
    /**
     * Only subtotalFlagsAndItems uses this table; the other tests build their own through
     * regionTable.
     */
    private final PivotTable table = new PivotTable(new PivotTableCollection(new WorkbookSheet(new Workbook())));

    @Test
    public void subtotalFlagsAndItems() {
        SheetField field = new SheetField(table.getSpec());
        assertTrue(field.isDefault());

        // Choosing a subtotal drops the default one: count (4), then average (8) as well.
        field.setSubtotal(4, true);
        field.setSubtotal(8, true);
        // The bits add up, 4 | 8 = 12, rather than the last call replacing the first.
        assertEquals(12, field.getFlagBits());
        assertTrue(field.hasFlag(4));
        assertFalse(field.hasFlag(1));
        // Setting subtotals does not set layout.calcNeeded on the table.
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
        // With the field in the table and cellType 8, setSubtotal throws CellsException with code
        // 12 instead of changing any flag; fail() catches a normal return.
        field.cellType = 8;
        try {
            field.setSubtotal(4, false);
            fail();
        } catch (CellsException e) {
            assertEquals(12, e.getCode());
        }
    }

    // A table on a Region/Sales range of the given regions, with Region on rows, rebuilt once.
    private static PivotTable regionTable(String... regions) {
        WorkbookSheet sheet = new WorkbookSheet(new Workbook());
        Worksheet cells = sheet.getSheetDataTable();
        // Row 0 holds the two headers; column 0 gets each region's text, and column 1 gets 10 * i,
        // so the Sales values are 0, 10, 20 and so on.
        cells.cellTable.obtain(0).put(0, 2, "Region");
        cells.cellTable.obtain(0).put(1, 2, "Sales");
        for (int i = 0; i < regions.length; i++) {
            cells.cellTable.obtain(i + 1).put(0, 2, regions[i]);
            cells.setNumericCell(i + 1, 1, 10 * i);
        }
        PivotTable table = new PivotTable(sheet.getPivotTables());
        // Shape.create takes first row, first column, last row and last column, so the source
        // covers the header row plus one row per region, in columns 0 and 1.
        table.dataSource = new PivotCache(sheet, Shape.create(0, 0, regions.length, 1));
        SheetField region = new SheetField(table.getSpec());
        region.label = "Region";
        region.axis = 1;
        table.getBaseFields().add(region);
        table.getRowFields().add(region);
        table.rebuild();
        return table;
    }

    // The values of the row field's items, read through its base field.
    private static List<Object> rowItems(PivotTable table) {
        // The row field's getTypeCode is used as the index into the base fields, and the items are
        // read from that base field.
        SheetField field = table.getBaseFields().get(table.getRowFields().get(0).getTypeCode());
        FieldItemList entries = field.getEntries();
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < entries.getCount(); i++) {
            values.add(entries.get(i).getValue());
        }
        return values;
    }

    @Test
    public void rebuildReadsRowItemsFromTheRangeAndRefreshKeepsThem() {
        // West appears twice in the source.
        PivotTable table = regionTable("West", "East", "North", "West");
        // The fields come from the header row, the items from the rows below it.
        assertEquals("Sales", table.getBaseFields().get(1).getTitle());
        // West becomes a single item, and the items keep the order of first appearance; the second
        // pass checks that refreshing again neither duplicates nor reorders them.
        for (int i = 0; i < 2; i++) {
            table.refreshItems();
            assertEquals(Arrays.<Object>asList("West", "East", "North"), rowItems(table));
        }
    }

    @Test
    public void pageSelectionOfZeroFollowsItsValue() {
        PivotTable table = regionTable("West", "East", "North");
        SheetField sales = table.getBaseFields().get(1);
        // Sales is moved to axis 4 before its items are refreshed.
        sales.axis = 4;
        table.refreshItems();
        // Sales items 0, 10, 20; the page shows 0.
        sales.setSelectedItem((short) 0);
        Worksheet cells = table.dataSource.sheet.getSheetDataTable();
        // The column now reads 10, 20, 0, so the value 0 moves from the first data row to the
        // last.
        cells.setNumericCell(1, 1, 10);
        cells.setNumericCell(2, 1, 20);
        cells.setNumericCell(3, 1, 0);
        // The cache is reloaded, fields then records, so that refreshItems works from the changed
        // cells.
        table.dataSource.loadFields();
        table.dataSource.loadRecords();
        table.refreshItems();
        // 0 is now the last item, and the selection follows it rather than taking 10.
        assertEquals(Arrays.<Object>asList(10.0, 20.0, 0.0), itemValues(sales));
        // 0.0 now sits at index 2; a selection kept by position would have stayed at 0, which now
        // holds 10.0.
        assertEquals(2, sales.getSelectedItem());
    }

    @Test
    public void rebuildDropsFormatOfAFieldThatIsGone() {
        // Only fields 0 and 1 exist, and item 1 of field 0 is East.
        PivotTable table = regionTable("West", "East");
        PivotFormat kept = format(table, 0, 1);
        // The source has two columns, so field 2 is gone.
        format(table, 2, 0);
        // rebuild removes the format whose reference names the missing field 2 and keeps the other
        // one as the same object.
        table.rebuild();
        assertEquals(1, table.formats.getCount());
        assertEquals(kept, table.formats.get(0));
        // The kept reference still names item 1, so rebuild leaves a valid item index unchanged.
        assertEquals(Arrays.<Object>asList(1), ((PivotAreaReference) kept.area.references.get(0)).itemIndexes);
    }

    // Adds a format on one item of the base field at fieldIndex.
    @SuppressWarnings("unchecked")
    private static PivotFormat format(PivotTable table, int fieldIndex, int item) {
        PivotAreaReference reference = new PivotAreaReference();
        reference.fieldIndex = fieldIndex;
        reference.itemIndexes.add(item);
        PivotFormat format = new PivotFormat();
        format.area.references.add(reference);
        table.formats.items.add(format);
        return format;
    }

    /**
     * Unlike rowItems, this reads the entries of the field it is given directly, not a base field
     * found through a type code.
     */
    private static List<Object> itemValues(SheetField field) {
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < field.getEntries().getCount(); i++) {
            values.add(field.getEntries().get(i).getValue());
        }
        return values;
    }

    @Test
    public void singleValueFieldRefreshes() {
        // Both source rows hold West, so the refresh must still run on a field whose values are
        // all equal and yield the value once.
        PivotTable table = regionTable("West", "West");
        table.refreshItems();
        assertEquals(Arrays.<Object>asList("West"), rowItems(table));
    }
}
