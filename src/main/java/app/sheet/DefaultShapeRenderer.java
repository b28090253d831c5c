/*
 * Draws lines, curves, arcs and paths, then adds decorated end caps. Every shape is stroked first.
 * For each end, drawCap receives the end point and a neighbouring point, and the cap's direction
 * comes from the angle between the two. The start cap and the end cap go through the same routine.
 */
package app.sheet;

import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.graphics.core.geom.shape.LineDecoration;
import app.sheet.render.shapes.ArcSegment;
import app.sheet.render.shapes.StrokeRenderer;
import app.sheet.base.system.drawing.SizeF;

/**
 * Draws lines whose ends have custom caps: the line with plain ends, then each cap as a filled
 * outline scaled by the line width and turned along the line's direction at that end.
 */
public class DefaultShapeRenderer {
    public void drawLine(AbstractCanvasRenderer canvas, LineDecoration startCap, LineDecoration endCap, StrokeRenderer stroke, float x1, float y1, float x2, float y2) {
        canvas.fillRectAlpha(stroke, x1, y1, x2, y2);
        drawCap(canvas, startCap, stroke, x1, y1, x2, y2);
        // The end cap gets its points swapped, so that its tip sits at (x2, y2) and points away
        // from the start.
        drawCap(canvas, endCap, stroke, x2, y2, x1, y1);
    }

    public void drawCurve(AbstractCanvasRenderer canvas, LineDecoration startCap, LineDecoration endCap, StrokeRenderer stroke, PointF[] points, int offset, int count, float tension) {
        canvas.strokePolylinePoints(stroke, points, offset, count, tension, false);
        // The caps read points[offset] and points[offset + count], so the array must hold index
        // offset + count.
        PointF first = points[offset], second = points[offset + 1];
        PointF last = points[offset + count], beforeLast = points[offset + count - 1];
        drawCap(canvas, startCap, stroke, first.x, first.y, second.x, second.y);
        drawCap(canvas, endCap, stroke, last.x, last.y, beforeLast.x, beforeLast.y);
    }

    public void drawArc(AbstractCanvasRenderer canvas, LineDecoration startCap, LineDecoration endCap, StrokeRenderer stroke, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        canvas.drawPathCurve(stroke, null, x, y, width, height, startAngle, sweepAngle);
        ArcSegment arc = new ArcSegment();
        arc.setLocation(new PointF(x, y));
        arc.setSize(new SizeF(width, height));
        // Each cap's direction comes from a neighbour one angle unit inward along the sweep. A
        // zero sweep makes the step 0, so the neighbour equals the end point and atan2(0, 0)
        // points the cap along +x.
        float step = Math.signum(sweepAngle);
        PointF start = arc.pointAt(startAngle), afterStart = arc.pointAt(startAngle + step);
        PointF end = arc.pointAt(startAngle + sweepAngle), beforeEnd = arc.pointAt(startAngle + sweepAngle - step);
        drawCap(canvas, startCap, stroke, start.x, start.y, afterStart.x, afterStart.y);
        drawCap(canvas, endCap, stroke, end.x, end.y, beforeEnd.x, beforeEnd.y);
    }

    public void drawPath(AbstractCanvasRenderer canvas, LineDecoration startCap, LineDecoration endCap, StrokeRenderer stroke, GraphicsPath path) {
        canvas.emitPath(stroke, null, path);
        // The path is emitted even when it cannot take caps. Caps are placed only on the first
        // figure, and only when that figure has at least two points.
        if (path.figures.isEmpty() || path.figures.get(0).points.size() < 2) {
            return;
        }
        java.util.ArrayList<PointF> points = path.figures.get(0).points;
        PointF last = points.get(points.size() - 1), beforeLast = points.get(points.size() - 2);
        drawCap(canvas, startCap, stroke, points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
        drawCap(canvas, endCap, stroke, last.x, last.y, beforeLast.x, beforeLast.y);
    }

    // The cap's tip sits at (tipX, tipY) and points away from (fromX, fromY).
    public void drawCap(AbstractCanvasRenderer canvas, LineDecoration cap, StrokeRenderer stroke, float tipX, float tipY, float fromX, float fromY) {
        if (cap == null || stroke.getBrush() == null) {
            return;
        }
        // The outline is in cap-local units with +x pointing outward. Each point is scaled by the
        // line width, with a minimum of 1, then rotated by the direction and moved to the tip. For
        // example, a line ending at (10, 0) from (0, 0) gives angle 0, and outline point (-3, 1)
        // at width 2 lands at (4, 2).
        double angle = Math.atan2(tipY - fromY, tipX - fromX);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle), scale = Math.max(stroke.getWidth(), 1);
        float[] outline = cap.outline();
        // The outline is read as x,y pairs, and an odd last value is ignored.
        PointF[] points = new PointF[outline.length / 2];
        for (int i = 0; i < points.length; i++) {
            float px = outline[2 * i] * scale, py = outline[2 * i + 1] * scale;
            points[i] = new PointF(tipX + px * cos - py * sin, tipY + px * sin + py * cos);
        }
        canvas.fillPoints(stroke.getBrush(), points);
    }
}
