/*
 * Holds the float rectangle a clip is limited to; the integer constructor converts its corner and
 * size into floats first.
 */
package app.sheet.base.system.drawing;

/**
 * A clip area: a rectangle.
 */
public class Region {
    public final RectangleF bounds;

    public Region(RectangleF bounds) {
        this.bounds = bounds;
    }

    public Region(Rectangle bounds) {
        this(new RectangleF(bounds.x, bounds.y, bounds.width, bounds.height));
    }

    public RectangleF getBounds() {
        return bounds;
    }
}
