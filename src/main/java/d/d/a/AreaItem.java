/*
 * Wraps one CellArea that setArea can replace; neither the constructor nor setArea rejects null.
 */
package d.d.a;

/**
 * An item of a sheet placed on one cell area.
 */
public class AreaItem {
    public CellArea area;

    public AreaItem(CellArea area) {
        this.area = area;
    }

    public CellArea getArea() {
        return area;
    }

    public void setArea(CellArea area) {
        this.area = area;
    }
}
