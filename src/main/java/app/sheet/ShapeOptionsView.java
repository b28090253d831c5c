/*
 * Pairs a shape with one of its parts; both references are final and the class holds no logic.
 */
package app.sheet;

/**
 * The options of a shape seen from one of its parts (a chart legend).
 */
public class ShapeOptionsView {
    public final ShapeObject shape;
    public final Object part;

    public ShapeOptionsView(ShapeObject shape, Object part) {
        this.shape = shape;
        this.part = part;
    }
}
