/*
 * Passes an area's first and last row and column as the CellIterator bounds, leaving direction and
 * cell kinds as given.
 */
package app.sheet;

/**
 * Walks the cells of an area, row by row.
 */
public class AreaCellIterator extends CellIterator {
    public AreaCellIterator(Worksheet cells, Shape area, boolean backward, int kinds) {
        super(cells, backward, kinds, area.firstRow, area.lastRow, area.firstColumn, area.lastColumn);
    }
}
