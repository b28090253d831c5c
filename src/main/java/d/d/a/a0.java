package d.d.a;

/**
 * The cells of a sheet: rows, columns and the used area.
 */
public class a0 {
    public pb sheet;
    public RowList rows = new RowList();
    public b4 columns = new b4();
    public jb rowCollection = new jb();
    public h6 usedArea = new h6();

    public a0(pb sheet) {
        this.sheet = sheet;
    }

    public b4 l2() {
        return columns;
    }

    public RowList m3() {
        return rows;
    }

    public jb q2() {
        return rowCollection;
    }

    public h6 r3() {
        return usedArea;
    }

    // Drops the rows beyond the 65536 rows of the legacy file format.
    public void u3() {
        for (int i = rows.w() - 1; i >= 0 && rows.x(i).N() > 65535; i--) {
            rows.rows.remove(i);
        }
    }

    public void dispose() {
        rows = null;
        sheet = null;
    }
}
