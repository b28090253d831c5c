/*
 * Describes one pivot cache field: its name, its shared items, whether it is grouped and which
 * field it groups.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A field of the pivot cache: its name, shared items, and grouping.
 */
public class CacheField {
    public String name;
    public ArrayList sharedItems = new ArrayList();
    public boolean grouped;
    // The field this one groups; null when it groups none.
    public Integer baseField;

    public CacheField(String name) {
        this.name = name;
    }

    public boolean containsBlank() {
        // Only SharedItem entries with a null value count as blank; other objects in the untyped
        // list are skipped.
        for (Object item : sharedItems) {
            if (item instanceof SharedItem && ((SharedItem) item).value == null) {
                return true;
            }
        }
        return false;
    }
}
