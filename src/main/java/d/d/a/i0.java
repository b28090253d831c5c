package d.d.a;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The formula items of a sheet (names, validations, links) that refer to other sheets by name.
 */
public class i0 implements Iterable<g0> {
    public final pb sheet;
    public final ArrayList<g0> items = new ArrayList<g0>();

    public i0(pb sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public g0 get(int index) {
        return items.get(index);
    }

    public Iterator<g0> iterator() {
        return items.iterator();
    }
}
