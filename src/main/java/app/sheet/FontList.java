/*
 * Holds font names in a growable list, in insertion order.
 */
package app.sheet;

import java.util.ArrayList;

public class FontList {
    public final ArrayList<String> names = new ArrayList<String>();
}
