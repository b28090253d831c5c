/*
 * Passes 1 to ControlBinding and stores the control's text in a changeable field.
 */
package app.sheet;

public class TextControlData extends ControlBinding {
    public String text;

    public TextControlData() {
        super(1);
    }

    public void setText(String text) {
        this.text = text;
    }
}
