/*
 * getUnits returns the live list itself, so edits made by callers change this UnitList.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The elements of one owner, in order.
 */
public class UnitList {
    public final ArrayList<Unit> units = new ArrayList<Unit>();

    public ArrayList<Unit> getUnits() {
        return units;
    }
}
