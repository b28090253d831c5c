package d.d.a;

import java.util.ArrayList;

/**
 * The cell areas of a sheet (merged cells).
 */
public class e4 implements s0 {
    public final pb sheet;
    public final ArrayList<AreaItem> items = new ArrayList<AreaItem>();

    public e4(pb sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public AreaItem get(int index) {
        return items.get(index);
    }

    public void f(int index) {
        items.remove(index);
    }
}
