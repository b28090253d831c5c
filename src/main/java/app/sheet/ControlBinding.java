/*
 * Base of form-control data. The kind number is fixed by each subclass's constructor, as
 * EditControlData does with 4.
 */
package app.sheet;

/**
 * The data of a form control that a linked cell feeds. Kinds: 1 text, 2 value, 3 label, 4 edit,
 * 6 and 9 lists.
 */
public class ControlBinding {
    public final int kind;
    // True when the control is drawn as a picture of its data.
    public boolean rendered;

    public ControlBinding(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
