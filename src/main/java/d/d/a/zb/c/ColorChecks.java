/*
 * Static check for the automatic colour, where a null colour counts the same as one flagged empty.
 */
package d.d.a.zb.c;

import d.d.a.Color;

public final class ColorChecks {
    private ColorChecks() {
    }

    // True for the automatic (empty) colour.
    public static boolean isAutomatic(Color color) {
        return color == null || color.empty;
    }
}
