/*
 * The kind 3 control binding, which carries a label's text.
 */
package app.sheet;

public class LabelControlData extends ControlBinding {
    public String text;

    public LabelControlData() {
        super(3);
    }

    public void setText(String text) {
        this.text = text;
    }
}
