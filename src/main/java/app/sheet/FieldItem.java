/*
 * A pivot item that also remembers its position, source and a saved state; currentState offers the
 * hidden flag inherited from PivotItem as the value to save.
 */
package app.sheet;

/**
 * An item of a field that keeps where it came from: its position, the spec item and a saved state.
 */
public class FieldItem extends PivotItem {
    public Object source;
    public Object savedState;
    public int position;

    public FieldItem(FieldItemList owner) {
        super(owner);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // The state to save: hidden or not.
    public Object currentState() {
        return hidden;
    }
}
