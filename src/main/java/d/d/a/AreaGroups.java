/*
 * A mutable list of AreaGroup tied to the worksheet given at construction, reached through the
 * ItemList calls count, get and removeAt. get and removeAt throw IndexOutOfBoundsException for an
 * index outside 0 to count − 1.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * A sheet's list of area groups (the column groups and the merged groups).
 */
public class AreaGroups implements ItemList {
    public final Worksheet sheet;
    public final ArrayList<AreaGroup> items = new ArrayList<AreaGroup>();

    public AreaGroups(Worksheet sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    public AreaGroup get(int index) {
        return items.get(index);
    }

    public void removeAt(int index) {
        items.remove(index);
    }
}
