/*
 * Maps 3-D object property ids to bits of the shape's flag group, each entry taking six bytes.
 */
package app.sheet;

/**
 * The 3-D object flags of a shape. The group's property id is 703; property id p has bit 703 - p.
 */
public class ThreeDObjectFlags extends BitFlagRecord {
    public ThreeDObjectFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 703 gives 1 and 700 gives 8; since a shift uses its low five bits, only ids
        // 672..703 give distinct bits.
        return 1 << (703 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
