/*
 * Overrides only isMovable, answering false for every shape it places.
 */
package app.sheet;

/**
 * A placement that keeps the shape where it is.
 */
public class SimplePlacement extends PlacementProps {
    @Override
    public boolean isMovable() {
        return false;
    }
}
