/*
 * Holds one entry's text; dispose sets it to null.
 */
package app.sheet;

public class TextEntry {
    public String text;

    public TextEntry(String text) {
        this.text = text;
    }

    public void dispose() {
        text = null;
    }
}
