/*
 * Builds the bytes of the cache's SXADDL record from a PivotCacheExtension's flags.
 */
package app.sheet;

/**
 * SXADDL (0x0864) of the cache: its extension flags.
 */
public class CacheExtensionRecord extends PivotRecord {
    public CacheExtensionRecord() {
        super(0x0864);
    }

    public void setData(PivotCacheExtension extension) {
        // The flags follow four zero values, and their upper 16 bits come last.
        data = shorts(0x0864, 0, 0, 0, 0, extension.flags, extension.flags >>> 16);
    }
}
