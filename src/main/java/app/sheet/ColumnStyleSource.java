/*
 * Supplies a style index for any column.
 */
package app.sheet;

public interface ColumnStyleSource {
    // The style index of the column, or -1 when it has none.
    int getStyleIndex(int column);
}
