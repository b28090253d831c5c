/*
 * Maps 3-D style property ids to bits of the shape's flag group, each entry taking six bytes.
 */
package app.sheet;

/**
 * The 3-D style flags of a shape. The group's property id is 767; property id p has bit 767 - p.
 */
public class ThreeDStyleFlags extends BitFlagRecord {
    public ThreeDStyleFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 767 gives 1 and 764 gives 8; since a shift uses its low five bits, only ids
        // 736..767 give distinct bits.
        return 1 << (767 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
