/*
 * Maps property ids of a shape's picture group to flag bits and fixes each entry's stored size at
 * six bytes.
 */
package app.sheet;

/**
 * The flags of a shape's picture. The group's property id is 319; property id p has bit 319 - p.
 */
public class BlipFlags extends BitFlagRecord {
    public BlipFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 319 maps to bit 0, and 316 maps to 1 << 3 = 8.
        return 1 << (319 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
