/*
 * Stores a colour as one of the three kind constants plus a value read according to that kind; a
 * new one is AUTOMATIC with value 0.
 */
package app.sheet;

/**
 * A colour setting: automatic, an indexed palette entry or an ARGB value.
 */
public class ColorValue {
    public static final int AUTOMATIC = 0;
    public static final int INDEXED = 1;
    public static final int RGB = 2;

    public int kind = AUTOMATIC;
    public int value;

    public void set(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    public void setFrom(ColorValue source) {
        kind = source.kind;
        value = source.value;
    }
}
