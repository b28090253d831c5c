/*
 * Keeps permission bits in one long and remembers the bit of each permission, so contains checks
 * both that a bit was assigned and that it is still set.
 */
package app.sheet;

import java.util.HashMap;

/**
 * Permission bits of a document, 64 in all, and the bit each permission was set at.
 */
public class Permissions {
    public long bits;
    public final HashMap<Permission, Integer> positions = new HashMap<Permission, Integer>();

    public void set(Permission permission, int bit) {
        positions.put(permission, bit);
        // Setting a permission again at a new bit records the new bit but leaves the old bit set.
        bits |= 1L << bit;
    }

    public boolean contains(Permission permission) {
        Integer bit = positions.get(permission);
        return bit != null && (bits >>> bit & 1) != 0;
    }
}
