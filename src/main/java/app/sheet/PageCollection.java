/*
 * Base for typed lists backed by one ArrayList that both items and list name. A change made
 * through either name shows through the other and in getCount; subclasses supply get.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * Base of the item lists.
 */
public abstract class PageCollection<T> {
    public final ArrayList<T> items = new ArrayList<T>();
    // The same backing list, under the name ItemList reads it by.
    public final ArrayList<T> list = items;

    public int getCount() {
        return items.size();
    }

    public abstract Object get(int index);
}
