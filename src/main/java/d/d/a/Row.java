/*
 * An immutable holder of a row's index; Worksheet.autoFitRows reads the last row's index as its
 * end bound.
 */
package d.d.a;

/**
 * A row of a sheet's cells, with its index.
 */
public class Row {
    public final int row;

    public Row(int row) {
        this.row = row;
    }

    public int getIndex() {
        return row;
    }
}
