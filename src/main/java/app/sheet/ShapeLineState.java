/*
 * Reads one option bit each time hasLine is called, so the answer follows later changes to the
 * options.
 */
package app.sheet;

/**
 * Whether a shape without its own line format draws a line: option 511 bit 3 (line on), on by
 * default.
 */
public class ShapeLineState {
    public final ShapeObject shape;

    public ShapeLineState(ShapeObject shape) {
        this.shape = shape;
    }

    public boolean hasLine() {
        return shape.getProperties().getOptions().getBit(511, 3, true);
    }
}
