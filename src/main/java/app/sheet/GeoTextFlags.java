/*
 * Maps a WordArt property id to its bit; e.g. property 255 gives mask 1 and 250 gives mask 32.
 */
package app.sheet;

/**
 * The flags of WordArt text. The group's property id is 255; property id p has bit 255 - p.
 */
public class GeoTextFlags extends BitFlagRecord {
    public GeoTextFlags(ShapeObject shape) {
        super(shape);
    }

    @Override
    public int maskOf(int property) {
        return 1 << (255 - property);
    }

    // Property id (2 bytes) and value (4 bytes).
    @Override
    public int getRecordSize() {
        return 6;
    }
}
