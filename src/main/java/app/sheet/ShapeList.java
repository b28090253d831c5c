/*
 * Keeps the shape items of a sheet and marks those that a restyle touches.
 */
package app.sheet;

public class ShapeList extends AreaList<ShapeItem> {
    public ShapeList(WorkbookSheet sheet) {
        super(sheet);
    }

    // Flags the items over the restyled area.
    public void updateRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        for (ShapeItem item : items) {
            // The flag is only ever set here, never cleared.
            if (overlaps(item, firstRow, firstColumn, lastRow, lastColumn)) {
                item.styleChanged = true;
            }
        }
    }
}
