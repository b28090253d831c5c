/*
 * Tests one entry of a row's data, given the data and an index.
 */
package app.sheet;

public interface CellFilter {
    boolean matches(RowData data, int index);
}
