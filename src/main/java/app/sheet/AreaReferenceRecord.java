/*
 * Builds the record body as two shorts: the reference's field index, then how many item indexes it
 * holds.
 */
package app.sheet;

/**
 * SXFILT (0x00F2): a reference of a pivot area: its field and number of items.
 */
public class AreaReferenceRecord extends PivotRecord {
    public AreaReferenceRecord(PivotAreaReference reference) {
        super(0x00f2);
        data = shorts(reference.getFieldIndex(), reference.itemIndexes.size());
    }
}
