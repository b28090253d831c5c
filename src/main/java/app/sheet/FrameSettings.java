/*
 * Holds the shape it belongs to, fixed at construction.
 */
package app.sheet;

public class FrameSettings {
    public final ShapeObject shape;

    public FrameSettings(ShapeObject shape) {
        this.shape = shape;
    }
}
