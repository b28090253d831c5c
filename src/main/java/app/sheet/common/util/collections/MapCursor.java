/*
 * Walks a map's entry iterator: each moveNext loads the next entry into current, and getKey and
 * getValue read that entry.
 */
package app.sheet.common.util.collections;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of a map: moveNext, then getKey and getValue.
 */
public class MapCursor {
    private final Iterator<Map.Entry> entries;
    /**
     * Null before the first moveNext and after the last one, when getKey and getValue would throw
     * NullPointerException.
     */
    private Map.Entry current;

    @SuppressWarnings("unchecked")
    public MapCursor(Map map) {
        this.entries = map.entrySet().iterator();
    }

    public boolean moveNext() {
        current = entries.hasNext() ? entries.next() : null;
        return current != null;
    }

    public Object getKey() {
        return current.getKey();
    }

    public Object getValue() {
        return current.getValue();
    }
}
