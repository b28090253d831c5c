/*
 * A mutable name-to-name table that starts empty.
 */
package app.sheet;

import java.util.HashMap;

/**
 * Maps the scheme colour names a style uses (bg1, tx1, ...) to theme colour names.
 */
public class ColorMap {
    public final HashMap<String, String> names = new HashMap<String, String>();
}
