/*
 * Raw HashMap helpers for copying a map and walking its entries with MapCursor.
 */
package app.sheet.common.util.collections;

import java.util.HashMap;

public final class MapUtil {
    private MapUtil() {
    }

    @SuppressWarnings("unchecked")
    public static HashMap copy(HashMap map) {
        // A shallow copy: keys and values are the same objects as in the source.
        return new HashMap(map);
    }

    public static MapCursor iterate(HashMap map) {
        return new MapCursor(map);
    }
}
