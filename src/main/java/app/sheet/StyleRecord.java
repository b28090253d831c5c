/*
 * Builds a two-byte record that carries a style index.
 */
package app.sheet;

/**
 * SXDXF (0x00F4): the style a pivot format applies, by style index.
 */
public class StyleRecord extends IntRecord {
    public StyleRecord(FormatStyle style) {
        super(0x00f4);
        // Low byte first: index 300 (0x012C) gives 0x2C, 0x01; bits above the sixteenth are
        // dropped.
        data = new byte[] { (byte) style.styleIndex, (byte) (style.styleIndex >> 8) };
        setLength((short) data.length);
    }
}
