/*
 * Stores the given view bytes as the body, or five default values when none are given.
 */
package app.sheet;

/**
 * SXVD (0x00B1): a field's view settings, kept as read; a new field writes the defaults.
 */
public class FieldViewRecord extends PivotRecord {
    public FieldViewRecord() {
        super(0x00b1);
    }

    public void setData(byte[] view) {
        data = view != null ? view : shorts(0, 1, 0, 0, 0);
    }
}
