/*
 * Keeps a sheet's outline groups in order, with count and indexed access. clampToLegacyLimits
 * walks it from the end and passes the references of oversize groups to the formula context
 * without removing the groups.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The outline groups of a sheet.
 */
public class OutlineGroups implements ItemList {
    public final Worksheet sheet;
    public final ArrayList<OutlineGroup> items = new ArrayList<OutlineGroup>();

    public OutlineGroups(Worksheet sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public OutlineGroup get(int index) {
        return items.get(index);
    }
}
