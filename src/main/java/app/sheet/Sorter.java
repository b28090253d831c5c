/*
 * Keeps sort areas as shapes, taking all list behaviour from AreaList.
 */
package app.sheet;

/**
 * The sort areas of a sheet.
 */
public class Sorter extends AreaList<Shape> {
    public Sorter(WorkbookSheet sheet) {
        super(sheet);
    }
}
