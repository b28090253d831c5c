/*
 * Holds one text run of a shape as plain public fields: the character span, the font, flags and
 * the run's text, all set once by the constructor.
 */
package app.sheet;

/**
 * A text label of a shape: the characters start..start+length use the given font.
 */
public class ShapeText {
    public int start;
    public int length;
    public int font;
    public int flags;
    public String text;

    public ShapeText(int start, int length, int font, int flags, String text) {
        this.start = start;
        this.length = length;
        this.font = font;
        this.flags = flags;
        this.text = text;
    }
}
