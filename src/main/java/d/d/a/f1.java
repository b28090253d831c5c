package d.d.a;

import java.util.ArrayList;

/**
 * The merged groups of a sheet: each holds its areas in c.
 */
public class f1 implements s0 {
    public final pb sheet;
    public final ArrayList<AreaGroup> items = new ArrayList<AreaGroup>();

    public f1(pb sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public AreaGroup get(int index) {
        return items.get(index);
    }

    public void f(int index) {
        items.remove(index);
    }
}
