/*
 * A shape that points at another shape, created with the fixed shape code 34.
 */
package app.sheet;

public class ReferenceShape extends ShapeObject {
    public ShapeObject target;

    public ShapeObject getTarget() {
        return target;
    }

    public ReferenceShape(SheetPages sheet, Object parent) {
        super(sheet, 34, parent);
    }
}
