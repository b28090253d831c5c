/*
 * Holds a sheet's formula items in insertion order, with count, indexed access and iteration.
 * Worksheet.rename walks every sheet's items through the iterator to rewrite sheet prefixes, and
 * H2 reads item 0 when it exists.
 */
package d.d.a;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The formula items of a sheet (names, validations, links) that refer to other sheets by name.
 */
public class FormulaItems implements Iterable<FormulaItem> {
    public final Worksheet sheet;
    public final ArrayList<FormulaItem> items = new ArrayList<FormulaItem>();

    public FormulaItems(Worksheet sheet) {
        this.sheet = sheet;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The index is not range-checked here; a bad index throws from the underlying list.
     */
    public FormulaItem get(int index) {
        return items.get(index);
    }

    public Iterator<FormulaItem> iterator() {
        return items.iterator();
    }
}
