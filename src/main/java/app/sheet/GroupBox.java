/*
 * A shape created with type code 19 that keeps the controls inside it in a list returned directly
 * for editing.
 */
package app.sheet;

public class GroupBox extends ShapeObject {
    // The controls inside the box.
    public final java.util.ArrayList<ShapeObject> controls = new java.util.ArrayList<ShapeObject>();

    public java.util.ArrayList<ShapeObject> getControls() {
        return controls;
    }

    public GroupBox(SheetPages sheet, Object parent) {
        super(sheet, 19, parent);
    }
}
