package d.d.a;

/**
 * Clears an area of a sheet's cells: rows r1..r2 are removed when the area spans all columns.
 */
public class CellClearer {
    public void j(Cells cells, int r1, int r2, int c1, int c2, Object options) {
        if (c1 == 0 && c2 == 16383) {
            for (int i = cells.m3().w() - 1; i >= 0; i--) {
                int row = cells.m3().x(i).N();
                if (row >= r1 && row <= r2) {
                    cells.m3().rows.remove(i);
                }
            }
        }
    }
}
