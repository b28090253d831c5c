/*
 * A static, non-instantiable bridge that forwards a raw list and an item to ListHelper.add.
 */
package app.sheet.support.util.collect;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    @SuppressWarnings("unchecked")
    public static void add(List list, Object item) {
        app.sheet.drawing.core.util.ListHelper.add(list, item);
    }
}
