/*
 * Stores a sheet's rows as RowData values in an IndexedStore keyed by row index, and gives each
 * new row the column capacity and growth held here. The store's hooks keep rows in step: released
 * empties a dropped row's cells, and moved writes the key at a slot back into its row so the row's
 * own index follows. obtain creates rows on demand, while find only reads.
 */
package app.sheet;

/**
 * The rows of a sheet, keyed by row index. The two layouts differ only in how much room a new
 * row reserves for its cells.
 */
public abstract class CellTable extends IndexedStore {
    public CellStore formulas;
    public Object dataPool;
    public boolean legacyNumbers;
    public FontTable fontTable;
    // Height of rows without their own, in twentieths of a point.
    public int defaultHeight = 255;
    public int columnCapacity;
    public int columnGrowth;

    protected CellTable(int capacity, int growth, int columnCapacity, int columnGrowth, Object dataPool, CellStore formulas) {
        super(capacity, growth);
        this.columnCapacity = columnCapacity;
        this.columnGrowth = columnGrowth;
        this.dataPool = dataPool;
        this.formulas = formulas;
    }

    public abstract boolean isBlockLayout();

    public RowData getRow(int index) {
        return (RowData) values[index];
    }

    // The row with this row index, created when missing.
    public RowData obtain(int row) {
        int index = search(row);
        if (index >= 0) {
            return getRow(index);
        }
        RowData data = new RowData(this, row, columnCapacity, columnGrowth);
        // search returns -(insertion point)-1 for a missing key, so -index-1 is where the row
        // goes; for example, -3 inserts at slot 2.
        insert(-index - 1, row, data);
        return data;
    }

    public void reserve(int rows, int columns) {
        reserve(rows);
        // Column capacity only grows, and it affects only rows created afterwards.
        columnCapacity = Math.max(columnCapacity, columns);
    }

    public void setFontTable(FontTable fontTable) {
        this.fontTable = fontTable;
    }

    public void setLegacyNumbers(boolean legacyNumbers) {
        this.legacyNumbers = legacyNumbers;
    }

    @Override
    protected void released(Object value) {
        RowData data = (RowData) value;
        data.removeRange(0, -1);
    }

    @Override
    protected void moved(int index) {
        getRow(index).setRowIndex(keys[index]);
    }

    // Fills the key with the stored cell at (row, key.column); null when there is none.
    public FormulaCell find(int row, FormulaCell key, int mode) {
        int index = search(row);
        if (index < 0) {
            return null;
        }
        RowData data = getRow(index);
        int slot = data.search(key.column);
        if (slot < 0) {
            return null;
        }
        ValueHolder holder = data.holderAt(slot);
        // The caller's key is filled and returned. A reused key therefore keeps the previous
        // cell's data when this lookup returns null.
        key.styleIndex = holder.style;
        key.valueType = holder.type;
        key.valueData = holder.value;
        return key;
    }
}
