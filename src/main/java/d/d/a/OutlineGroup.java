package d.d.a;

/**
 * An outline group: last row m(), last column i(), and the reference j() it holds.
 */
public class OutlineGroup {
    public int row;
    public int column;
    public Object reference;

    public int m() {
        return row;
    }

    public int i() {
        return column;
    }

    public Object j() {
        return reference;
    }
}
