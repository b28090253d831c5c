/*
 * Builds the record body through shorts, from the area's field followed by its reference count.
 */
package app.sheet;

/**
 * SXRULE (0x00F0): the field and the number of references of a pivot area.
 */
public class AreaRecord extends PivotRecord {
    public AreaRecord(PivotArea area) {
        super(0x00f0);
        data = shorts(area.field, area.references.size());
    }
}
