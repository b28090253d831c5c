/*
 * A fixed DPI constant, in a class that has no instances.
 */
package app.sheet;

public final class ScreenInfo {
    private ScreenInfo() {
    }

    // Layout runs at the standard 96 dpi, independent of any screen.
    public static float getDpi() {
        return 96f;
    }
}
