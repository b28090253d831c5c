/*
 * Record body: the flags, their upper 16 bits, then sixteen zero bytes.
 */
package app.sheet;

/**
 * SXVDEX (0x0100): a field's extended flags.
 */
public class FieldExtensionRecord extends PivotRecord {
    public FieldExtensionRecord() {
        super(0x0100);
    }

    public void setData(FieldExtension extension) {
        // A missing extension writes zero flags.
        int flags = extension == null ? 0 : extension.flags;
        data = join(shorts(flags, flags >>> 16), new byte[16]);
    }
}
