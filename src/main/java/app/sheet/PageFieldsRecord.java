/*
 * Builds the page-field record's data as three 16-bit values per field, taken from each field's
 * base position and its selection.
 */
package app.sheet;

/**
 * SXPI (0x00B6): for each page field its base field index, selected item (0x7FFD all) and object id.
 */
public class PageFieldsRecord extends PivotRecord {
    public PageFieldsRecord() {
        super(0x00b6);
    }

    public void setData(PivotFieldSet fields) {
        // Two fields at base positions 2 and 0, with selections -1 and 3, give 2, 0x7FFD, 0, 0, 3,
        // 0.
        int[] values = new int[fields.getCount() * 3];
        for (int i = 0; i < fields.getCount(); i++) {
            SheetField field = fields.get(i);
            // A field missing from the base fields gives -1, which shorts writes as 0xFFFF.
            values[3 * i] = fields.table.getBaseFields().indexOf(field);
            values[3 * i + 1] = field.getSelectedItem() < 0 ? 0x7ffd : field.getSelectedItem();
            values[3 * i + 2] = 0;
        }
        data = shorts(values);
    }
}
