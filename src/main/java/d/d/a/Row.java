package d.d.a;

/**
 * A row of a sheet's cells: its index N().
 */
public class Row {
    public final int row;

    public Row(int row) {
        this.row = row;
    }

    public int N() {
        return row;
    }
}
