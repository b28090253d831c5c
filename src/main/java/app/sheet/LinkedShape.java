/*
 * A shape of type 33 that can record the group it belongs to.
 */
package app.sheet;

public class LinkedShape extends ShapeObject {
    public GroupShape group;

    public GroupShape getGroup() {
        return group;
    }

    public LinkedShape(SheetPages sheet, Object parent) {
        super(sheet, 33, parent);
    }
}
