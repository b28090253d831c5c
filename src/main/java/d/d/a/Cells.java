/*
 * Groups a sheet's rows, columns, row collection and used area, each created empty along with the
 * object.
 */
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

    public ColumnCollection getColumns() {
        return columns;
    }

    public RowList getRows() {
        return rows;
    }

    public RowCollection getRowCollection() {
        return rowCollection;
    }

    public AreaReference getUsedArea() {
        return usedArea;
    }

    // Drops the rows beyond the 65536 rows of the legacy file format.
    public void removeRowsBeyondLegacyLimit() {
        // Walks back from the end and stops at the first row with index 65535 or less, so it
        // relies on rows being in ascending index order; rows 10, 70000 and 80000 lose the last
        // two.
        for (int i = rows.size() - 1; i >= 0 && rows.get(i).getIndex() > 65535; i--) {
            rows.rows.remove(i);
        }
    }

    public void dispose() {
        // After dispose, getRows returns null and the object should not be used again.
        rows = null;
        sheet = null;
    }
}
