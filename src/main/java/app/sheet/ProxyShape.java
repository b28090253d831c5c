/*
 * A shape that points at another shape, created with the fixed shape code 32.
 */
package app.sheet;

public class ProxyShape extends ShapeObject {
    public ShapeObject target;

    public ShapeObject getTarget() {
        return target;
    }

    public ProxyShape(SheetPages sheet, Object parent) {
        super(sheet, 32, parent);
    }
}
