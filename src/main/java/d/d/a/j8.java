package d.d.a;

import java.util.ArrayList;

/**
 * The formula context of a sheet: workbook, sheet and the references dropped from it.
 */
public class j8 {
    public final qb workbook;
    public final pb sheet;
    public final Object settings;
    public final pb owner;
    public final int index;
    public final ArrayList<Object> removed = new ArrayList<Object>();

    public j8(qb workbook, pb sheet, Object settings, pb owner, int index) {
        this.workbook = workbook;
        this.sheet = sheet;
        this.settings = settings;
        this.owner = owner;
        this.index = index;
    }

    public void J(Object reference) {
        removed.add(reference);
    }
}
