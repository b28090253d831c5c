/*
 * Leaves data unset until setData encodes a field set as shorts, one per field, in field-set
 * order.
 */
package app.sheet;

/**
 * SXIVD (0x00B4): the fields of a row or column axis, by base field index (-2 the data field).
 */
public class AxisFieldsRecord extends PivotRecord {
    public AxisFieldsRecord() {
        super(0x00b4);
    }

    public void setData(PivotFieldSet fields) {
        int[] indexes = new int[fields.getCount()];
        for (int i = 0; i < indexes.length; i++) {
            SheetField field = fields.get(i);
            // The position is looked up with indexOf in the table's base fields for each field.
            indexes[i] = field.isDataField() ? -2 : fields.table.getBaseFields().indexOf(field);
        }
        data = shorts(indexes);
    }
}
