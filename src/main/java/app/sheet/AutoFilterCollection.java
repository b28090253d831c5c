/*
 * Inherits all area shifting and copying from AreaList unchanged.
 */
package app.sheet;

/**
 * The auto-filter areas of a sheet.
 */
public class AutoFilterCollection extends AreaList<Shape> {
    public AutoFilterCollection(WorkbookSheet sheet) {
        super(sheet);
    }
}
