/*
 * Maps the general shape properties to bits of one packed flag record of fixed size.
 */
package app.sheet;

/**
 * The general flags of a shape. The group's property id is 831; property id p has bit 831 - p.
 */
public class ShapeFlags extends BitFlagRecord {
    public ShapeFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // For example, property 830 gives 1 << 1 = 2, and 831 itself gives bit 0.
        return 1 << (831 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
