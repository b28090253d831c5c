/*
 * Stores a row's cells in an IndexedStore as column keys with ValueHolder values, and keeps the
 * table's formula list in step with them. When a slot gets a formula (type 5), setValue stamps it
 * with this row and the slot's column and adds it to table.formulas. released takes the old
 * formula out when a holder is overwritten, and moved rewrites the formula's column when its slot
 * shifts. setRowIndex stamps every formula again when the row moves.
 */
package app.sheet;

/**
 * The cells of one row, keyed by column, with the row's own height, style and visibility.
 */
public class RowData extends IndexedStore {
    public CellTable table;
    public int rowIndex;
    // In twentieths of a point; -1 uses the table's default height.
    public int height = -1;
    public boolean hidden;
    public boolean zeroHeight;
    public int style = -1;

    public RowData(CellTable table, int rowIndex, int capacity, int growth) {
        super(capacity, growth);
        this.table = table;
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public ValueHolder holderAt(int index) {
        return (ValueHolder) values[index];
    }

    public int typeAt(int index) {
        return holderAt(index).type;
    }

    public Object valueAt(int index) {
        return holderAt(index).value;
    }

    public int styleAt(int index) {
        return holderAt(index).style;
    }

    // Looks at hint first; the slot of key or -1.
    public int findIndex(int key, int hint) {
        // Trying the hint first lets a caller walking a row in order skip the binary search; a
        // hint that is out of range or on another key falls back to search.
        if (hint >= 0 && hint < count && keys[hint] == key) {
            return hint;
        }
        int index = search(key);
        // search gives a negative insertion point on a miss, which is folded to -1 here.
        return index < 0 ? -1 : index;
    }

    /**
     * The stored holder of the slot. The cells are kept as holders, so the one passed in is never
     * filled and the result is always the stored one.
     */
    public ValueHolder fetch(int index, ValueHolder holder, int mode) {
        return holderAt(index);
    }

    // Sets the content of the cell at column, creating it; its style is kept.
    public int put(int column, int type, Object value) {
        int index = search(column);
        if (index < 0) {
            // A miss gives -(insertion point) - 1, so -3 means the column belongs at slot 2, where
            // an empty holder is inserted.
            index = -index - 1;
            insert(index, column, new ValueHolder());
        }
        setValue(index, type, value);
        return index;
    }

    public void setValue(int index, int type, Object value) {
        ValueHolder holder = holderAt(index);
        // The old content is released first, so a replaced formula leaves table.formulas before
        // the new value is stored.
        released(holder);
        holder.type = type;
        holder.value = value;
        // A type 5 value must be a Formula, or the cast throws.
        if (type == 5) {
            Formula formula = (Formula) value;
            formula.row = rowIndex;
            formula.column = keys[index];
            table.formulas.add(formula);
        }
    }

    public void setRowIndex(int row) {
        rowIndex = row;
        // Only formula cells need updating, since plain values carry no position.
        for (int i = 0; i < count; i++) {
            if (typeAt(i) == 5) {
                ((Formula) valueAt(i)).row = row;
            }
        }
    }

    @Override
    protected void released(Object value) {
        ValueHolder holder = (ValueHolder) value;
        if (holder.type == 5) {
            // Removal is by the formula object itself, the same object that setValue added.
            table.formulas.remove((Formula) holder.value);
        }
    }

    @Override
    protected void moved(int index) {
        // keys[index] is read after the move, so a formula gets its new column.
        if (typeAt(index) == 5) {
            ((Formula) valueAt(index)).column = keys[index];
        }
    }
}
