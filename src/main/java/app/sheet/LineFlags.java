/*
 * Supplies the masks and the record size for the bit-flag record of a shape's line properties.
 */
package app.sheet;

/**
 * The line flags of a shape. The group's property id is 511; property id p has bit 511 - p.
 */
public class LineFlags extends BitFlagRecord {
    public LineFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 500 gives 1 << 11, which is 2048.
        return 1 << (511 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
