package d.d.a;

/**
 * A row of a sheet's cells: its index N().
 */
public class v7 {
    public final int row;

    public v7(int row) {
        this.row = row;
    }

    public int N() {
        return row;
    }
}
