/*
 * Adds a flag bitmask, a copied marker and float geometry to FormatState; copyFrom copies only the
 * flags and the marker before delegating to the base class.
 */
package app.sheet;

public class TextFormatState extends FormatState {
    public int flags;

    public boolean copied = false;

    public float minX, minY, maxX, maxY;

    public float scaleX, scaleY, rotation;

    public float width, height, offsetX, offsetY, spacing;

    public boolean hasFlag(int flag)
    {
        // True if any bit of flag is set: with flags 0b0101, hasFlag(0b0110) is true.
        return (flag & this.flags) != 0;
    }

    public void addFlag(int flag)
    {
        this.flags |= flag;
    }

    public TextFormatState(Document ownerDoc, FormatOwner owner, int bodySize)
    {
        super(ownerDoc, owner, bodySize);
    }

    @Override
    public void copyFrom(FormatState source, CopyContext context)
    {
        // The source must be a TextFormatState, or the cast throws ClassCastException.
        TextFormatState other = (TextFormatState) source;
        this.flags = other.flags;
        this.copied = other.copied;
        super.copyFrom(source, context);
    }
}
