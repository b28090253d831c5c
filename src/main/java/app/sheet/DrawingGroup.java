/*
 * A workbook-wide store of picture bytes, in the order they were added.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The pictures of the workbook, shared by the shapes of all sheets.
 */
public class DrawingGroup {
    public final ArrayList<byte[]> pictures = new ArrayList<byte[]>();

    // Returns the one-based index of the stored picture.
    public int addPicture(byte[] data) {
        pictures.add(data);
        // The result is the list size after adding, so the first picture gets 1. Adding the same
        // bytes again stores a second copy under a new index.
        return pictures.size();
    }
}
