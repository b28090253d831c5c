/*
 * A list of encoded records whose getCount is its size.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The items of a record list, each kept as its encoded record bytes.
 */
public class RecordList extends ArrayList<byte[]> {
    public int getCount() {
        return size();
    }
}
