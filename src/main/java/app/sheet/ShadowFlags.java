/*
 * Maps shadow properties to bits of one packed flag record of fixed size.
 */
package app.sheet;

/**
 * The shadow flags of a shape. The group's property id is 575; property id p has bit 575 - p.
 */
public class ShadowFlags extends BitFlagRecord {
    public ShadowFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // For example, property 574 maps to 1 << 1 = 2, and 575 itself to bit 0.
        return 1 << (575 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
