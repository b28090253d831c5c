/*
 * update stores the cell's text and writes it into the shape's text body record, so both hold the
 * same text.
 */
package app.sheet;

/**
 * A text box's link to a cell: the text last taken from the cell.
 */
public class TextLink {
    public final ShapeObject shape;
    public String text;

    public TextLink(ShapeObject shape) {
        this.shape = shape;
    }

    public void update(String text) {
        this.text = text;
        shape.getTextBodyRecord().setText(text);
    }
}
