package d.d.a;

import java.util.ArrayList;

/**
 * The selection in one pane: pane type a() (0 bottom right, 1 top right, 2 bottom left, 3 top
 * left), the selected areas f(), the active area k() and the active cell h(), j().
 */
public class PaneSelection {
    public byte pane = 3;
    public final ArrayList areas = new ArrayList();
    public int activeArea;
    public int row;
    public int column;

    public byte a() {
        return pane;
    }

    public ArrayList f() {
        return areas;
    }

    public int k() {
        return activeArea;
    }

    public void i(int index) {
        activeArea = index;
    }

    public void d(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int h() {
        return row;
    }

    public void c(int row) {
        this.row = row;
    }

    public int j() {
        return column;
    }

    public void g(int column) {
        this.column = column;
    }
}
