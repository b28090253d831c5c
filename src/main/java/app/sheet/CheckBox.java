/*
 * A shape that records a checked state; setCheckedState stores the value as given.
 */
package app.sheet;

public class CheckBox extends ShapeObject {
    // 0 unchecked, 1 checked, 2 mixed.
    public int checkedState;

    public void setCheckedState(int state) {
        checkedState = state;
    }

    public CheckBox(SheetPages sheet, Object parent) {
        super(sheet, 11, parent);
    }
}
