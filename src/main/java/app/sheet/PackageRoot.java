/*
 * Holds a mutable map of named properties; getProperties hands out the map itself, so callers edit
 * it in place.
 */
package app.sheet;

import java.util.HashMap;

/**
 * The root of a loaded package and its named properties.
 */
public class PackageRoot {
    public final HashMap<String, Object> properties = new HashMap<String, Object>();

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
