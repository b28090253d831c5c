/*
 * Holds one field index and two untyped lists, one of item indexes and one of item names, both
 * empty at first.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A reference of a pivot area to items of one field, by index and by name.
 */
public class PivotAreaReference {
    public int fieldIndex;
    public ArrayList itemIndexes = new ArrayList();
    public ArrayList itemNames = new ArrayList();

    public int getFieldIndex() {
        return fieldIndex;
    }
}
