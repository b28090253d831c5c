/*
 * Holds a field byte and an untyped list of references, empty at first.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A part of a pivot table a format applies to: the field and the item references.
 */
public class PivotArea {
    public byte field;
    public ArrayList references = new ArrayList();
}
