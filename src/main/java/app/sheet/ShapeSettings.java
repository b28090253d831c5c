/*
 * Pairs a shape with a changeable view-selection flag and switches the shape's printed state by
 * writing one bit of its option properties.
 */
package app.sheet;

public class ShapeSettings {
    public final ShapeObject shape;
    public boolean selected;

    public ShapeSettings(ShapeObject shape) {
        this.shape = shape;
    }

    public boolean isSelected() {
        return selected;
    }

    // Option 959 bit 1 marks a printed object.
    public void setPrintable(boolean printable) {
        shape.getProperties().getOptions().setBit(959, 1, printable);
    }
}
