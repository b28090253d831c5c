/*
 * The control binding that MacroRef makes for kinds 6 and 9, holding one value.
 */
package app.sheet;

public class ListControlData extends ControlBinding {
    public Object value;

    public ListControlData(int kind) {
        super(kind);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
