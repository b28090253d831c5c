package app.sheet;

/**
 * The auto-filter areas of a sheet.
 */
public class AutoFilterCollection extends AreaList<Shape> {
    public AutoFilterCollection(Worksheet2 sheet) {
        super(sheet);
    }
}
