/*
 * Supplies BitFlagRecord with the mask and the six-byte size for perspective properties.
 */
package app.sheet;

/**
 * The perspective flags of a shape. The group's property id is 639; property id p has bit 639 - p.
 */
public class PerspectiveFlags extends BitFlagRecord {
    public PerspectiveFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 639 gives mask 1, and 630 gives 1 << 9, which is 512.
        return 1 << (639 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
