package d.d.a;

import java.util.ArrayList;

/**
 * The outline groups of a sheet.
 */
public class d1 implements s0 {
    public final pb sheet;
    public final ArrayList<c1> items = new ArrayList<c1>();

    public d1(pb sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public c1 get(int index) {
        return items.get(index);
    }
}
