/*
 * Holds a shape's comment note. copyFrom copies the author and text but keeps the note tied to its
 * own shape.
 */
package app.sheet;

/**
 * The comment note of a shape: its author and text.
 */
public class ShapeNote {
    public final ShapeObject shape;
    public String author;
    public String text;

    public ShapeNote(ShapeObject shape) {
        this.shape = shape;
    }

    public void copyFrom(ShapeNote source) {
        author = source.author;
        text = source.text;
    }
}
