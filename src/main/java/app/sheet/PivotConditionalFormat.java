/*
 * Holds an untyped list of areas, empty at first.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A conditional format of a pivot table and the areas it covers.
 */
public class PivotConditionalFormat {
    public ArrayList areas = new ArrayList();
}
