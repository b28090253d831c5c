/*
 * Stores the caller's array itself, so later changes to that array change the segment.
 */
package app.sheet.render.shapes;

/**
 * Straight lines through x, y pairs.
 */
public class PolyLineSegment extends PathSegment {
    public final float[] coordinates;

    public PolyLineSegment(float[] coordinates) {
        this.coordinates = coordinates;
    }
}
