package d.d.a;

/**
 * The cells of a sheet: rows, columns and the used area.
 */
public class Cells {
    public Worksheet sheet;
    public RowList rows = new RowList();
    public ColumnCollection columns = new ColumnCollection();
    public RowCollection rowCollection = new RowCollection();
    public AreaReference usedArea = new AreaReference();

    public Cells(Worksheet sheet) {
        this.sheet = sheet;
    }

    public ColumnCollection l2() {
        return columns;
    }

    public RowList m3() {
        return rows;
    }

    public RowCollection q2() {
        return rowCollection;
    }

    public AreaReference r3() {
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
