/*
 * Holds a field's items in a raw list and writes each out as one fixed-size item record; add takes
 * only FieldItems, which lets get cast back without checks.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The items of a pivot field, in display order; all of them FieldItems.
 */
public class FieldItemList implements PivotItemCollection {
    public final SheetField field;
    public ArrayList items = new ArrayList();

    public FieldItemList(SheetField field) {
        this.field = field;
    }

    @SuppressWarnings("unchecked")
    public void add(FieldItem item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    public int getCount() {
        // getCount and size give the same number.
        return items.size();
    }

    public int size() {
        return items.size();
    }

    public FieldItem get(int index) {
        return (FieldItem) items.get(index);
    }

    // One item record (type 0x00B2) per item: its type, flags, cache index and no name.
    public void write(RecordWriter out) {
        for (Object o : items) {
            PivotItem item = (PivotItem) o;
            out.writeUInt16(0xb2);
            // Length of the record body: the four 16-bit values that follow.
            out.writeUInt16(8);
            out.writeUInt16(0);
            // Flags word: 1 when the item is hidden, 0 when shown.
            out.writeUInt16(item.hidden ? 1 : 0);
            out.writeUInt16(item.index);
            // 0xffff stands in the name slot, the last of the four values.
            out.writeUInt16(0xffff);
        }
    }
}
