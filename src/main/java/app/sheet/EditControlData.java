/*
 * Control data of kind 4 that carries one text string.
 */
package app.sheet;

public class EditControlData extends ControlBinding {
    public String text;

    public EditControlData() {
        super(4);
    }

    public void setText(String text) {
        this.text = text;
    }
}
