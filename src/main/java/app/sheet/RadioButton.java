/*
 * A shape that keeps a checked state, created with the fixed shape code 12.
 */
package app.sheet;

public class RadioButton extends ShapeObject {
    public boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public RadioButton(SheetPages sheet, Object parent) {
        super(sheet, 12, parent);
    }
}
