/*
 * Builds a path in two lists: figures of points added by polygon, line and rectangle helpers
 * through addFigure, and text runs added by addText. setPoints resets both lists and leaves one
 * polygon, getOutline copies the path, and getBounds measures only figure points. Points are
 * stored by reference, so a PointF changed later also changes every figure that holds it.
 */
package app.sheet.base.system.drawing.drawing2d;

import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;

import java.util.ArrayList;

/**
 * A path under construction: figures of straight segments, each open or closed, and text runs
 * whose outlines the font metrics supply when the path is drawn.
 */
public class GraphicsPath {
    /**
     * Points in drawing order; closed means the last point joins back to the first.
     */
    public static class Figure {
        public final ArrayList<PointF> points = new ArrayList<PointF>();
        public boolean closed;
    }

    public static class TextRun {
        public String text;
        public Font font;
        public float x;
        public float y;
    }

    public final ArrayList<Figure> figures = new ArrayList<Figure>();
    public final ArrayList<TextRun> texts = new ArrayList<TextRun>();

    /**
     * Copies the array's point references into a new figure and appends it after the existing
     * figures, so figure order is call order.
     */
    public Figure addFigure(PointF[] points, boolean closed) {
        Figure figure = new Figure();
        for (PointF point : points) {
            figure.points.add(point);
        }
        figure.closed = closed;
        figures.add(figure);
        return figure;
    }

    public void addPolygon(PointF[] points) {
        addFigure(points, true);
    }

    // The path becomes the polygon through the points.
    public void setPoints(PointF[] points) {
        // Texts are cleared as well, so any text runs added earlier are dropped.
        figures.clear();
        texts.clear();
        addPolygon(points);
    }

    public void addLine(PointF start, PointF end) {
        // Two points and not closed, so it draws as a single segment.
        addFigure(new PointF[] { start, end }, false);
    }

    public void addRectangle(RectangleF rect) {
        // Corners go top-left, top-right, bottom-right, bottom-left, so for (1, 2, 3, 4) the
        // points are (1,2), (4,2), (4,6), (1,6).
        addPolygon(new PointF[] { new PointF(rect.x, rect.y), new PointF(rect.getRight(), rect.y), new PointF(rect.getRight(), rect.getBottom()), new PointF(rect.x, rect.getBottom()) });
    }

    public void append(RectangleF rect) {
        addRectangle(rect);
    }

    public void addText(String text, Font font, float x, float y) {
        TextRun run = new TextRun();
        run.text = text;
        run.font = font;
        run.x = x;
        run.y = y;
        texts.add(run);
    }

    // The path that outlines this one; figures are already outlines, so it is a copy.
    public GraphicsPath getOutline() {
        // New figure lists, but the PointF and TextRun objects are the same instances as in this
        // path.
        GraphicsPath copy = new GraphicsPath();
        for (Figure figure : figures) {
            copy.addFigure(figure.points.toArray(new PointF[0]), figure.closed);
        }
        copy.texts.addAll(texts);
        return copy;
    }

    public RectangleF getBounds() {
        // Minimums start at the largest float and maximums at the most negative one, so any first
        // point replaces both.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Figure figure : figures) {
            for (PointF p : figure.points) {
                minX = Math.min(minX, p.x);
                minY = Math.min(minY, p.y);
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
            }
        }
        // With no points min stays above max and the result is an empty rectangle at the origin;
        // points (1,2) and (4,6) give (1, 2, 3, 4). Text runs never widen the bounds.
        return minX > maxX ? new RectangleF(0, 0, 0, 0) : new RectangleF(minX, minY, maxX - minX, maxY - minY);
    }

    // A text run at its origin; the extent and glyph ids are the layout's and not kept.
    public void addText(String text, Font font, int glyphIndex, int textId, app.sheet.graphics.core.geom.TextExtent extent, app.sheet.graphics.core.geom.TextOrigin origin) {
        addText(text, font, origin.x, origin.y);
    }
}
