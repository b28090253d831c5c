/*
 * Reports a column's width in its own units and in pixels.
 */
package app.sheet;

public interface ColumnWidthSource {
    double getWidth(int column);

    int getWidthPixels(int column);
}
