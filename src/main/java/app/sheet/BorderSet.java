/*
 * Holds a paragraph's four side line styles and can copy them deeply from another set.
 */
package app.sheet;

/**
 * The borders of a paragraph: left, top, right, bottom, each a line style or null.
 */
public class BorderSet {
    public final Object owner;
    public final LineStyle[] sides = new LineStyle[4];

    public BorderSet(Object owner) {
        this.owner = owner;
    }

    public void copyFrom(BorderSet other, CopyContext context) {
        for (int i = 0; i < sides.length; i++) {
            // Each side gets its own copy, so later edits to one set leave the other alone. Null
            // sides stay null, and owner is not changed.
            sides[i] = other.sides[i] == null ? null : (LineStyle) other.sides[i].copy();
        }
    }
}
