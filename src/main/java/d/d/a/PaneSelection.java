/*
 * A mutable record of one pane's selection. The pane type defaults to 3, and the active area index
 * and the active cell both default to 0. clampToLegacyLimits trims its areas, moves the active
 * area index when an earlier area is removed, and clamps the active cell. unfreezePanes and
 * removeSplit keep only the selections whose pane type is 3.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The selection in one pane: its pane type (0 bottom right, 1 top right, 2 bottom left, 3 top
 * left), the selected areas, the active area and the active cell.
 */
public class PaneSelection {
    public byte pane = 3;
    /**
     * Raw list; clampToLegacyLimits casts each entry to CellArea, so only CellArea objects belong
     * here.
     */
    public final ArrayList areas = new ArrayList();
    public int activeArea;
    public int row;
    public int column;

    public byte getPane() {
        return pane;
    }

    public ArrayList getAreas() {
        return areas;
    }

    public int getActiveArea() {
        return activeArea;
    }

    public void setActiveArea(int index) {
        activeArea = index;
    }

    public void setActiveCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getActiveRow() {
        return row;
    }

    public void setActiveRow(int row) {
        this.row = row;
    }

    public int getActiveColumn() {
        return column;
    }

    public void setActiveColumn(int column) {
        this.column = column;
    }
}
