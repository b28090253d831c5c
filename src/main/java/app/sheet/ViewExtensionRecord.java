/*
 * The body lists 0x0810 again, then a zero, the flags, the flags shifted right 16 bits and the
 * style, followed by the name as text.
 */
package app.sheet;

/**
 * SXViewEx9 (0x0810): the extended view flags and the table name.
 */
public class ViewExtensionRecord extends PivotRecord {
    public ViewExtensionRecord(PivotViewExtension extension) {
        super(0x0810);
        data = join(shorts(0x0810, 0, extension.flags, extension.flags >>> 16, extension.style), text(extension.name));
    }
}
