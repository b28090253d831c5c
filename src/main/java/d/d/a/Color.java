/*
 * Immutable pair of an ARGB int and an empty flag; getArgb returns the int whatever the flag says.
 */
package d.d.a;

/**
 * A colour: ARGB, or empty for automatic.
 */
public class Color {
    public final int argb;
    public final boolean empty;

    public Color(int argb, boolean empty) {
        this.argb = argb;
        this.empty = empty;
    }

    public int getArgb() {
        return argb;
    }
}
