/*
 * Maps a geometry property id to its bit; e.g. property 383 gives mask 1 and 380 gives mask 8.
 */
package app.sheet;

/**
 * The geometry flags of a shape. The group's property id is 383; property id p has bit 383 - p.
 */
public class GeometryFlags extends BitFlagRecord {
    public GeometryFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        return 1 << (383 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
