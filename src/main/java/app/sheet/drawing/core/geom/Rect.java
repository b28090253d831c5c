/*
 * Rectangle whose integer values are stored as floats.
 */
package app.sheet.drawing.core.geom;

import app.sheet.base.system.drawing.RectangleF;

/**
 * A rectangle given in whole pixels.
 */
public class Rect extends RectangleF {
    public Rect(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
