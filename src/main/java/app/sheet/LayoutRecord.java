/*
 * Packs a pivot layout into an SXVIEW payload.
 */
package app.sheet;

/**
 * SXVIEW (0x00B0): the counts of the fields on each axis and the table's captions.
 */
public class LayoutRecord extends PivotRecord {
    public LayoutRecord(PivotLayout layout) {
        super(0x00b0);
        // The five field counts and then the flags go first as six 16-bit values, followed by the
        // caption and the data name, in this fixed order.
        data = join(shorts(layout.baseFields.getCount(), layout.rowFields.getCount(), layout.columnFields.getCount(), layout.pageFields.getCount(), layout.dataFields.getCount(), layout.flags), text(layout.caption), text(layout.dataName));
    }
}
