/*
 * Holds static colour helpers and cannot be instantiated.
 */
package app.sheet;

/**
 * Named colour settings.
 */
public final class Color {
    private Color() {
    }

    // The automatic colour: the window text colour, black.
    public static ArgbColor automatic() {
        return ArgbColor.getDefault();
    }
}
