/*
 * Holds a text value in a changeable field.
 */
package app.sheet;

public class TextSource {
    public String text;

    public TextSource(String text) {
        this.text = text;
    }
}
