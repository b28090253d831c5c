/*
 * Maps text property ids to bits of the shape's text flag group, each entry taking six bytes.
 */
package app.sheet;

/**
 * The text flags of a shape. The group's property id is 191; property id p has bit 191 - p.
 */
public class TextFlags extends BitFlagRecord {
    public TextFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 191 gives bit 0 (1) and 188 gives 1 << 3 = 8; Java uses only the low five bits
        // of a shift count, so only ids 160..191 give distinct bits.
        return 1 << (191 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
