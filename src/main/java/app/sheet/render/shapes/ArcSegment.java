/*
 * An elliptical arc segment of a path figure, described by its bounding box and its start and
 * sweep angles. pointAt maps an angle to a point, and the start and end points are both computed
 * through it.
 */
package app.sheet.render.shapes;

import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.SizeF;

/**
 * An arc of the ellipse in the box at location with size; angles in degrees, clockwise from the
 * positive x axis on a y-down page.
 */
public class ArcSegment extends PathSegment {
    public PointF location;
    public SizeF size;
    public float startAngle;
    public float sweepAngle;

    public void setLocation(PointF location) {
        this.location = location;
    }

    public void setSize(SizeF size) {
        this.size = size;
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public void setSweepAngle(float angle) {
        sweepAngle = angle;
    }

    /**
     * Angles are parametric: the cosine scales the half width and the sine scales the half height
     * around the box centre. For a box at (0,0) of size 20 by 10, 90 degrees gives about (10, 10),
     * the bottom middle.
     */
    public PointF pointAt(float angle) {
        double r = Math.toRadians(angle);
        float rx = size.width / 2;
        float ry = size.height / 2;
        return new PointF((float) (location.x + rx + rx * Math.cos(r)), (float) (location.y + ry + ry * Math.sin(r)));
    }

    public PointF getStartPoint() {
        return pointAt(startAngle);
    }

    public PointF getEndPoint() {
        // The end angle is start plus sweep, so a negative sweep runs counterclockwise.
        return pointAt(startAngle + sweepAngle);
    }
}
