/*
 * Keeps one pane's active cell and its selected areas in a mutable list.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The selection in one pane: 0 bottom right, 1 top right, 2 bottom left, 3 top left. It holds
 * the active cell and the selected areas.
 */
public class Band {
    public int pane;
    public int row;
    public int column;
    public final ArrayList<Shape> items = new ArrayList<Shape>();

    public Band(int pane) {
        this.pane = pane;
    }

    public ArrayList<Shape> getItems() {
        return items;
    }

    public int getRow() {
        return row;
    }

    /**
     * Changes only the active row; unlike setAnchor, it leaves the selected areas as they are.
     */
    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    // Makes (row, column) the active cell and the only selected area.
    public void setAnchor(int row, int column) {
        this.row = row;
        this.column = column;
        // Clearing first means exactly one single-cell area remains, so no earlier selection
        // survives.
        items.clear();
        items.add(Shape.create(row, column, row, column));
    }
}
