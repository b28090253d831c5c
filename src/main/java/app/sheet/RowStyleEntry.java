/*
 * getColumn reads firstColumn, the one column the run covers.
 */
package app.sheet;

/**
 * A style run over rows of one column.
 */
public class RowStyleEntry extends Shape {
    public int getColumn() {
        return firstColumn;
    }
}
