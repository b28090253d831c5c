/*
 * Keeps an ordered list of criteria items tied to one root proxy item, with get, insert, remove,
 * bulk insert and move by index. findItem does not search the list: each call wraps the criterion
 * in a new proxy under the root, appends it and returns it, so repeated calls with the same
 * criterion add separate entries.
 */
package app.sheet;

import app.sheet.drawing.core.util.ListHelper;
import java.util.Collection;

public class ProxyList extends PageCollection<CriteriaItem> implements CriteriaCollection {
    public ProxyItem root;

    public ProxyList(ProxyItem source) {
        this.root = source;
    }

    @Override
    public CriteriaItem getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public void removeAt(int index) {
        this.items.remove(index);
    }

    @Override
    public Object get(int index) {
        return this.getItem(index);
    }

    @Override
    public CriteriaItem findItem(Object criterion) {
        ProxyItem proxy = new ProxyItem(this.root, criterion);
        ListHelper.add(this.items, proxy);
        return proxy;
    }

    @Override
    public void addAll(int index, Collection elements) {
        this.items.addAll(index, elements);
    }

    @Override
    public void insertItem(int index, CriteriaItem element) {
        this.items.add(index, element);
    }

    @Override
    public void moveItem(int fromIndex, int toIndex) {
        // Reordering is delegated to ListHelper, which receives both indices as given.
        ListHelper.move(this.items, fromIndex, toIndex);
    }
}
