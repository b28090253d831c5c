/*
 * Shared holder for a pivot table's fields: keeps the layout and source type given at construction
 * and an item list that callers fill; getItem indexes straight into it, so an out-of-range index
 * throws.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * What the fields of a pivot table share: its layout, the source type (8 an external source) and
 * the cache items the fields start from.
 */
public class FieldSpec {
    public PivotLayout layout;
    public int sourceType;
    public final ArrayList<Object> items = new ArrayList<Object>();

    public FieldSpec(PivotLayout layout, int sourceType) {
        this.layout = layout;
        this.sourceType = sourceType;
    }

    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
