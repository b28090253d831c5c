/*
 * A clip region given by a float rectangle.
 */
package app.sheet.core.render;

import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.RectangleF;

public class ClipRect extends Region {
    public ClipRect(RectangleF bounds) {
        super(bounds);
    }
}
