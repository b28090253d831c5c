/*
 * Adds to lists and moves items within them.
 */
package app.sheet.drawing.core.util;

import java.util.List;

public final class ListHelper {
    private ListHelper() {
    }

    public static <T> void add(List<T> list, T item) {
        list.add(item);
    }

    // Takes the item out of fromIndex and inserts it at toIndex of the shortened list.
    public static <T> void move(List<T> list, int fromIndex, int toIndex) {
        // Moving 0 to 2 in [a, b, c, d] gives [b, c, a, d].
        list.add(toIndex, list.remove(fromIndex));
    }
}
