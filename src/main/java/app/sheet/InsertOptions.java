/*
 * A plain holder for one row-insertion flag that callers set before inserting.
 */
package app.sheet;

public class InsertOptions {
    // Rows are inserted through a table without moving it.
    public boolean ignoreTable;
}
