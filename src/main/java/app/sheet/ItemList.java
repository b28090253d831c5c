package app.sheet;

public class ItemList extends PageCollection<ListItem> {

    public ItemList(ListOwner owner)
    {
    }

    // Replaces the item with the same kind and key, otherwise appends it; returns its index.
    public int addOrReplace(ListItem item) {
        // Only the first item with the same kind and key is replaced, so later duplicates stay.
        for(int index = 0; index < getCount(); index++)
        {
            ListItem existing = get(index);
            if ((existing.getKind() == item.getKind()) && app.sheet.platform.runtime.Comparison.areEqual(existing.getKey(), item.getKey()))
            {
                list.set(index, item);
                return index;
            }
        }

        app.sheet.drawing.core.util.ListHelper.add(list, item);
        // The appended item is last, so its index is size minus one.
        return list.size() - 1;
    }

    @Override
    public ListItem get(int index) {
        return list.get(index);
    }
}
