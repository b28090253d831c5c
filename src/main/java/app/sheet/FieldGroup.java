/*
 * Plain holder: baseField starts at -1, meaning no base field, and both lists start empty and
 * untyped.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * How a field groups the items of its base field: the base field's index (-1 none), the members of
 * each group and the base items that are grouped.
 */
public class FieldGroup {
    public int baseField = -1;
    public ArrayList groupMembers = new ArrayList();
    public ArrayList groupedItems = new ArrayList();
}
