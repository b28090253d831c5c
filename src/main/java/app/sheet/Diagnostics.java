package app.sheet;

/**
 * A global diagnostics switch, read through getMode.
 */
public final class Diagnostics {
    // 0 off; otherwise the sizes of saved files are recorded in MemoryStats.
    public static int mode;

    private Diagnostics() {
    }

    public static int getMode() {
        return mode;
    }
}
