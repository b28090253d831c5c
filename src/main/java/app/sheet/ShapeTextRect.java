/*
 * Holds the four edges of a shape's text box as final values fixed at construction, so a changed
 * box needs a new instance.
 */
package app.sheet;

/**
 * The text box of a shape geometry: left, top, right, bottom in geometry units or guide refs.
 */
public class ShapeTextRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ShapeTextRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
