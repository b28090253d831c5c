/*
 * The body holds the format count, the flags and the flags shifted right 16 bits, followed by
 * caption, style id and formula as three texts, in that order.
 */
package app.sheet;

/**
 * SXEX (0x00F1): the view options: flags, number of formats, captions and style name.
 */
public class ViewRecord extends PivotRecord {
    public ViewRecord(PivotViewOptions options) {
        super(0x00f1);
        data = join(shorts(options.formatCount, options.flags, options.flags >>> 16), text(options.caption), text(options.styleId), text(options.formula));
    }
}
