/*
 * Keeps an ordered list of SheetFields for one axis of a pivot table. Built with a cache, it
 * creates one field per cache field and links each field to it; built without a cache, it starts
 * empty and is filled through add. find resolves fields by their display name.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The fields of a pivot table on one axis, in order.
 */
public class PivotFieldSet {
    public final PivotTable table;
    public PivotCache cache;
    public ArrayList fields = new ArrayList();

    // With a cache, one field per cache field, in order, its type code being its position.
    public PivotFieldSet(PivotTable table, PivotCache cache) {
        this.table = table;
        this.cache = cache;
        if (cache != null) {
            for (int i = 0; i < cache.cacheFields.size(); i++) {
                // Each field is created from the table's spec and owned by the table.
                SheetField field = new SheetField(table.getSpec());
                field.owner = table;
                field.cacheField = (CacheField) cache.cacheFields.get(i);
                // Field 0 gets type code 0 and field 1 gets type code 1, matching the position of
                // its cache field.
                field.setTypeCode(i);
                add(field);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void add(SheetField field) {
        fields.add(field);
    }

    public int getCount() {
        return fields.size();
    }

    public SheetField get(int index) {
        return (SheetField) fields.get(index);
    }

    public int indexOf(SheetField field) {
        return fields.indexOf(field);
    }

    // The field with this name (its label, else its cache field's name), ignoring case.
    public SheetField find(String name) {
        for (Object o : fields) {
            SheetField field = (SheetField) o;
            String fieldName = field.label != null ? field.label : field.cacheField != null ? field.cacheField.name : null;
            // A field with no label and no cache field has no name and never matches; the first
            // matching field in order wins.
            if (fieldName != null && fieldName.equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }
}
