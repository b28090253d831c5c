package d.d.a;

/**
 * An item of a sheet placed on one cell area.
 */
public class AreaItem {
    public x area;

    public AreaItem(x area) {
        this.area = area;
    }

    public x m() {
        return area;
    }

    public void c(x area) {
        this.area = area;
    }
}
