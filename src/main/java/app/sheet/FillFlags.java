/*
 * Maps a fill property id to its bit in the group's flag word; for example property 447 gives mask
 * 1 and 444 gives mask 8.
 */
package app.sheet;

/**
 * The fill flags of a shape. The group's property id is 447; property id p has bit 447 - p.
 */
public class FillFlags extends BitFlagRecord {
    public FillFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        return 1 << (447 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
