/*
 * A mutable rectangle of cells with inclusive bounds, built through create or copy and compared by
 * isSameArea.
 */
package app.sheet;

/**
 * A cell area: first and last row and column, all inclusive and zero-based.
 */
public class Shape implements Cloneable {
    public int firstRow;
    public int firstColumn;
    public int lastRow;
    public int lastColumn;

    public static Shape create(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        Shape shape = new Shape();
        shape.firstRow = firstRow;
        shape.firstColumn = firstColumn;
        shape.lastRow = lastRow;
        shape.lastColumn = lastColumn;
        return shape;
    }

    public boolean isSingleRow() {
        // Because bounds are inclusive, rows 4 to 4 cover exactly one row.
        return firstRow == lastRow;
    }

    public boolean isSingleColumn() {
        return firstColumn == lastColumn;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getFirstColumn() {
        return firstColumn;
    }

    public int getLastColumn() {
        return lastColumn;
    }

    public void setLastRow(int row) {
        lastRow = row;
    }

    public void setLastColumn(int column) {
        lastColumn = column;
    }

    public Shape copy() {
        try {
            // Object.clone copies every field one by one, including those of subclasses such as
            // ShapeItem.
            return (Shape) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public boolean isSameArea(Shape other) {
        // Only the four bounds are compared, so the class and any extra fields of a subclass are
        // ignored.
        return other != null && firstRow == other.firstRow && lastRow == other.lastRow && firstColumn == other.firstColumn && lastColumn == other.lastColumn;
    }
}
