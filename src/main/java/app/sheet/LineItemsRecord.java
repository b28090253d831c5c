/*
 * Builds an SXLI payload from a list of lines, each given as an int[] or as a LineItem.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * SXLI (0x00B5): the lines of a row or column area, each its item indexes.
 */
public class LineItemsRecord extends PivotRecord {
    public LineItemsRecord() {
        super(0x00b5);
    }

    public void setData(ArrayList lines) {
        byte[] all = new byte[0];
        if (lines != null) {
            for (Object line : lines) {
                // Any other element type throws ClassCastException.
                int[] indexes = line instanceof int[] ? (int[]) line : ((LineItem) line).indexes;
                // Each line is written as its index count followed by the indexes, all 16-bit, so
                // {0, 2} writes 2, 0, 2. A null list leaves the data empty.
                all = join(all, shorts(indexes.length), shorts(indexes));
            }
        }
        data = all;
    }
}
