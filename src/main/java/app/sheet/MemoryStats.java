/*
 * A process-wide collector of saved-file sizes, reached through getInstance.
 */
package app.sheet;

import java.util.ArrayList;

public class MemoryStats {
    private static final MemoryStats INSTANCE = new MemoryStats();
    public final ArrayList<Double> sizes = new ArrayList<Double>();

    public static MemoryStats getInstance() {
        return INSTANCE;
    }

    // Size of a saved file in mebibytes.
    public synchronized void record(double megabytes) {
        // synchronized so that concurrent saves do not corrupt the list.
        sizes.add(megabytes);
    }
}
