/*
 * A shape object of type 16, the spinner type in ShapeTypeInfo, holding a current value changed
 * through setValue.
 */
package app.sheet;

public class Spinner extends ShapeObject {
    public int value;

    public void setValue(int value) {
        this.value = value;
    }

    public Spinner(SheetPages sheet, Object parent) {
        super(sheet, 16, parent);
    }
}
