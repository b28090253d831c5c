/*
 * Thresholds kept in the public items list; getCount, get and iteration all read that list
 * directly, so edits to items show at once.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.Iterator;

public class ThresholdList implements Iterable<Threshold> {
    public final ArrayList<Threshold> items = new ArrayList<Threshold>();

    public int getCount() {
        return items.size();
    }

    public Threshold get(int index) {
        return items.get(index);
    }

    public Iterator<Threshold> iterator() {
        return items.iterator();
    }
}
