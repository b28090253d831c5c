/*
 * A control binding of some kind that also carries one value of any type.
 */
package app.sheet;

public class ValueControlData extends ControlBinding {
    public Object value;

    public ValueControlData(int kind) {
        super(kind);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
