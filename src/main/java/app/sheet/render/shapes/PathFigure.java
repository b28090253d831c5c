/*
 * One connected figure of a path: a start point, an ordered list of segments drawn from it, and a
 * flag for whether the figure closes back to the start.
 */
package app.sheet.render.shapes;

import app.sheet.base.system.drawing.PointF;

import java.util.ArrayList;

public class PathFigure {
    public PointF startPoint;
    public boolean closed;
    public final ArrayList<PathSegment> segments = new ArrayList<PathSegment>();

    public void setStartPoint(PointF point) {
        startPoint = point;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void addSegment(PathSegment segment) {
        segments.add(segment);
    }
}
