/*
 * Keeps gradient stops in list order and reads them by position.
 */
package app.sheet;

import java.util.ArrayList;

public class ColorStopList {
    public final ArrayList<ColorStop> stops = new ArrayList<ColorStop>();

    public int getCount() {
        return stops.size();
    }

    public ColorStop getStop(int index) {
        return stops.get(index);
    }
}
