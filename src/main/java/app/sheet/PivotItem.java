/*
 * Represents one item of a pivot field. Its field comes from the owning FieldItemList, and
 * getValue prefers a cached value over a lookup in that field's cache.
 */
package app.sheet;

/**
 * An item of a pivot field: its index into the cache field's shared items, caption, and state.
 */
public class PivotItem {
    public final FieldItemList owner;
    public SheetField field;
    public int index = -1;
    public String caption;
    public Object cachedValue;
    public boolean hidden;
    public boolean missing;
    public boolean active = true;
    public int attributes;

    public PivotItem(FieldItemList owner) {
        this.owner = owner;
        // A null owner leaves field null, and getValue then gives null unless a value is cached.
        this.field = owner == null ? null : owner.field;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // The cached value, else the shared item the index points at.
    public Object getValue() {
        if (cachedValue != null) {
            return cachedValue;
        }
        // index starts at -1, so an item never given an index yields null; an index past the end
        // of the shared items does too.
        if (field != null && field.cacheField != null && index >= 0 && index < field.cacheField.sharedItems.size()) {
            Object item = field.cacheField.sharedItems.get(index);
            // Shared items that are not SharedItem wrappers are returned as they are.
            return item instanceof SharedItem ? ((SharedItem) item).value : item;
        }
        return null;
    }

    public boolean isMissing() {
        return missing;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isActive() {
        return active;
    }
}
