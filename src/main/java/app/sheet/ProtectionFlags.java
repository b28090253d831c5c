/*
 * Gives the bit mask of each protection property and the fixed record size, on top of what
 * BitFlagRecord does with the shape.
 */
package app.sheet;

/**
 * The protection flags of a shape (locks against changes). The group's property id is 127; property id p has bit 127 - p.
 */
public class ProtectionFlags extends BitFlagRecord {
    public ProtectionFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        // Property 127 gives mask 1, and property 120 gives 128.
        return 1 << (127 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
