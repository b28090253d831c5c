/*
 * Float point of the geometry code, constructed like PointF.
 */
package app.sheet.drawing.core.geom;

import app.sheet.base.system.drawing.PointF;

public class FloatPoint extends PointF {
    public FloatPoint(float x, float y) {
        super(x, y);
    }
}
