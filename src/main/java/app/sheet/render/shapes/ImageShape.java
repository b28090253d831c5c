/*
 * An immutable pairing of a placement rectangle and an image source. The source is typed Object,
 * so its kind is known only by testing it.
 */
package app.sheet.render.shapes;

import app.sheet.base.system.drawing.RectangleF;

/**
 * An image placed in bounds; the source is a file path or an Image.
 */
public class ImageShape {
    public final RectangleF bounds;
    public final Object source;

    public ImageShape(RectangleF bounds, Object source) {
        this.bounds = bounds;
        this.source = source;
    }
}
