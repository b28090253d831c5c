/*
 * Holds one text value in a changeable field.
 */
package app.sheet;

public class TextItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
