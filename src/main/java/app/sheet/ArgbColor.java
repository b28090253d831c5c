/*
 * Wraps a packed 32-bit ARGB int, with alpha in the top byte, plus a flag that separates the
 * shared empty instance from real colours. Only none() returns an empty colour.
 */
package app.sheet;

/**
 * An ARGB colour; the empty colour stands for "no colour set".
 */
public final class ArgbColor {
    private static final ArgbColor NONE = new ArgbColor(0, true);
    private static final ArgbColor BLACK = new ArgbColor(0xff000000, false);

    public final int argb;
    public final boolean empty;

    private ArgbColor(int argb, boolean empty) {
        this.argb = argb;
        this.empty = empty;
    }

    public static ArgbColor fromArgb(int argb) {
        return new ArgbColor(argb, false);
    }

    public static ArgbColor none() {
        return NONE;
    }

    // Black, the colour of text and lines without their own.
    public static ArgbColor getDefault() {
        return BLACK;
    }

    public static ArgbColor withAlpha(int alpha, ArgbColor color) {
        // Keeps the colour's low 24 RGB bits and sets alpha from the low byte of alpha; the result
        // is never empty, even if color was. Example: alpha 0x80 on 0xff112233 gives 0x80112233.
        return new ArgbColor((alpha & 0xff) << 24 | (color.argb & 0xffffff), false);
    }

    public boolean isEmpty() {
        return empty;
    }

    public int getAlpha() {
        // The unsigned shift keeps alpha in 0 to 255 instead of letting it go negative.
        return argb >>> 24;
    }

    public int getRed() {
        return argb >> 16 & 0xff;
    }

    public int getGreen() {
        return argb >> 8 & 0xff;
    }

    public int getBlue() {
        return argb & 0xff;
    }

    public boolean equals(ArgbColor other) {
        return other != null && other.argb == argb && other.empty == empty;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArgbColor && equals((ArgbColor) other);
    }

    @Override
    public int hashCode() {
        // An empty colour hashes to 0. Because equals also compares the flag, the empty colour
        // never equals fromArgb(0).
        return empty ? 0 : argb;
    }
}
