/*
 * Writes the format's action and a style length as the body; the constructor starts with length 0,
 * and setStyleLength rebuilds the whole body later.
 */
package app.sheet;

/**
 * SXFORMAT (0x00FB): a format's action and the length of the style record that follows its areas.
 */
public class FormatRecord extends PivotRecord {
    public final PivotFormat format;

    public FormatRecord(PivotFormat format) {
        super(0x00fb);
        this.format = format;
        setStyleLength(0);
    }

    public void setStyleLength(int length) {
        data = shorts(format.action, length);
    }
}
