/*
 * Reports block layout to the base table; its constructor hands the base capacity, growth, column
 * capacity and column growth in that order.
 */
package app.sheet;

/**
 * Block layout: each row reserves columnCapacity cells up front.
 */
public class GridCellTable extends CellTable {
    public GridCellTable(int capacity, int columnCapacity, int growth, int columnGrowth, Object dataPool, CellStore formulas) {
        super(capacity, growth, columnCapacity, columnGrowth, dataPool, formulas);
    }

    @Override
    public boolean isBlockLayout() {
        return true;
    }
}
