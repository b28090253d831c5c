/*
 * Builds and holds vector shapes for the page model. A shape owns figures and each figure owns
 * segments; the static factories assemble lines, rectangles and ellipses from polylines or Bézier
 * runs. Factory shapes carry geometry only: fill, stroke and transform stay null, and the fill
 * mode stays 0 until it is set.
 */
package app.sheet.render.shapes;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.drawing2d.Matrix;

import java.util.ArrayList;

/**
 * A path of the page model: figures, an optional fill (fill mode 0 alternate, 1 winding), an
 * optional stroke and a transform.
 */
public class PathShape {
    // Control point distance of a quarter ellipse as a share of the radius.
    private static final float KAPPA = 0.5522848f;

    /**
     * Figures are kept in the order added. The list reference is final; only its contents change.
     */
    public final ArrayList<PathFigure> figures = new ArrayList<PathFigure>();
    public Brush fill;
    public int fillMode;
    public StrokeStyle stroke;
    public Matrix transform;

    public void addFigure(PathFigure figure) {
        figures.add(figure);
    }

    public void setFill(Brush fill) {
        this.fill = fill;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public void setStroke(StrokeStyle stroke) {
        this.stroke = stroke;
    }

    public void setTransform(Matrix transform) {
        this.transform = transform;
    }

    /**
     * The first x, y pair becomes the figure's start point and also stays inside the polyline, so
     * the polyline repeats the start. The array needs at least two values.
     */
    private static PathShape polygon(float[] coordinates, boolean closed) {
        PathShape shape = new PathShape();
        PathFigure figure = new PathFigure();
        figure.setStartPoint(new PointF(coordinates[0], coordinates[1]));
        figure.setClosed(closed);
        figure.addSegment(new PolyLineSegment(coordinates));
        shape.addFigure(figure);
        return shape;
    }

    public static PathShape createLine(PointF start, PointF end) {
        return polygon(new float[] { start.x, start.y, end.x, end.y }, false);
    }

    public static PathShape createRectangle(RectangleF r) {
        // Corners run top-left, top-right, bottom-right, bottom-left. Closing the figure draws the
        // fourth edge back to the start.
        return polygon(new float[] { r.x, r.y, r.getRight(), r.y, r.getRight(), r.getBottom(), r.x, r.getBottom() }, true);
    }

    // Four Bezier quarters, clockwise from the right end of the horizontal axis.
    public static PathShape createEllipse(RectangleF r) {
        // For a box at (0,0) that is 20 wide and 10 high, this gives rx 10, ry 5, a centre at (10,
        // 5), and handle offsets kx ≈ 5.52 and ky ≈ 2.76.
        float rx = r.width / 2, ry = r.height / 2, cx = r.x + rx, cy = r.y + ry;
        float kx = rx * KAPPA, ky = ry * KAPPA;
        // Each row lists the start, control 1, control 2 and end of one quarter. Each end equals
        // the next row's start, so the four quarters join into one closed loop; in the example,
        // the first quarter runs from (20, 5) down to (10, 10).
        float[][] q = {
            { cx + rx, cy, cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry },
            { cx, cy + ry, cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy },
            { cx - rx, cy, cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry },
            { cx, cy - ry, cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy } };
        PolyBezierSegment segment = new PolyBezierSegment();
        for (float[] c : q) {
            BezierSegment bezier = new BezierSegment();
            bezier.setStart(new PointF(c[0], c[1]));
            bezier.setControlPoint1(new PointF(c[2], c[3]));
            bezier.setControlPoint2(new PointF(c[4], c[5]));
            bezier.setEnd(new PointF(c[6], c[7]));
            segment.addBezier(bezier);
        }
        PathFigure figure = new PathFigure();
        // The figure starts where the first quarter starts, at the right end of the horizontal
        // axis.
        figure.setStartPoint(new PointF(cx + rx, cy));
        figure.setClosed(true);
        figure.addSegment(segment);
        PathShape shape = new PathShape();
        shape.addFigure(figure);
        return shape;
    }
}
