package app.sheet;

/**
 * An ARGB colour; the empty colour stands for "no colour set".
 */
public final class Color2 {
    private static final Color2 NONE = new Color2(0, true);
    private static final Color2 BLACK = new Color2(0xff000000, false);

    public final int argb;
    public final boolean empty;

    private Color2(int argb, boolean empty) {
        this.argb = argb;
        this.empty = empty;
    }

    public static Color2 fromArgb(int argb) {
        return new Color2(argb, false);
    }

    public static Color2 none() {
        return NONE;
    }

    // Black, the colour of text and lines without their own.
    public static Color2 getDefault() {
        return BLACK;
    }

    public static Color2 withAlpha(int alpha, Color2 color) {
        return new Color2((alpha & 0xff) << 24 | (color.argb & 0xffffff), false);
    }

    public boolean isEmpty() {
        return empty;
    }

    public int getAlpha() {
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

    public boolean equals(Color2 other) {
        return other != null && other.argb == argb && other.empty == empty;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color2 && equals((Color2) other);
    }

    @Override
    public int hashCode() {
        return empty ? 0 : argb;
    }
}
