/*
 * Builds an SXITM payload of 16-bit values from a list of numbers.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * SXITM (0x00F5): the item indexes of an area reference.
 */
public class ItemIndexRecord extends PivotRecord {
    public ItemIndexRecord(ArrayList indexes) {
        super(0x00f5);
        int[] values = new int[indexes.size()];
        for (int i = 0; i < values.length; i++) {
            // Every element must be a Number; anything else throws ClassCastException.
            values[i] = ((Number) indexes.get(i)).intValue();
        }
        data = shorts(values);
    }
}
