/*
 * Holds one part of a text body, its type code and text, both changeable.
 */
package app.sheet;

/**
 * A part of a text body: 1 text, 2 a field that shows a formula's value.
 */
public class TextPart {
    public int type;
    public String text;

    public TextPart(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }
}
