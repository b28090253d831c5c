/*
 * One cubic Bézier curve: a start, two control points and an end. It is not a PathSegment itself;
 * PolyBezierSegment strings several of them together.
 */
package app.sheet.render.shapes;

import app.sheet.base.system.drawing.PointF;

public class BezierSegment {
    public PointF start;
    public PointF controlPoint1;
    public PointF controlPoint2;
    public PointF end;

    public void setStart(PointF start) {
        this.start = start;
    }

    public void setControlPoint1(PointF point) {
        controlPoint1 = point;
    }

    public void setControlPoint2(PointF point) {
        controlPoint2 = point;
    }

    public void setEnd(PointF end) {
        this.end = end;
    }
}
