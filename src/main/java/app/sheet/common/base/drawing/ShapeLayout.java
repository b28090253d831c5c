/*
 * Holds the pixel size a shape was laid out to, as one SizeF.
 */
package app.sheet.common.base.drawing;

import app.sheet.base.system.drawing.SizeF;

/**
 * The laid-out box of a shape in pixels.
 */
public class ShapeLayout {
    public final SizeF bounds;

    public ShapeLayout(SizeF bounds) {
        this.bounds = bounds;
    }

    public SizeF getBounds() {
        return bounds;
    }
}
