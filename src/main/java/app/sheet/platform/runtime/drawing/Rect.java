/*
 * A float rectangle given by x, y, width and height, all passed unchanged to RectangleF.
 */
package app.sheet.platform.runtime.drawing;

import app.sheet.base.system.drawing.RectangleF;

public class Rect extends RectangleF {
    public Rect(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
