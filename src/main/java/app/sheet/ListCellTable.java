/*
 * A CellTable that keeps cells per row and passes 4 as the starting size of each row's cell array.
 */
package app.sheet;

/**
 * Row layout: a new row starts with a small cell array.
 */
public class ListCellTable extends CellTable {
    public ListCellTable(int capacity, int growth, Object dataPool, CellStore formulas) {
        super(capacity, growth, 4, growth, dataPool, formulas);
    }

    @Override
    public boolean isBlockLayout() {
        return false;
    }
}
