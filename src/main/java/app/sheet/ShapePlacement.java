/*
 * A placement bound to one shape, whose isMovable always answers true.
 */
package app.sheet;

/**
 * A placement that moves the shape with its cells.
 */
public class ShapePlacement extends PlacementProps {
    public final ShapeObject shape;

    public ShapePlacement(ShapeObject shape) {
        this.shape = shape;
    }

    @Override
    public boolean isMovable() {
        return true;
    }
}
