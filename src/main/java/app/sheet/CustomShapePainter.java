/*
 * Converts a CustomGeometry into a GraphicsPath scaled to a box and paints it. buildPath first
 * recomputes the guides. Then it walks the segment codes while one cursor advances through the
 * vertices, collecting points into the current figure. Move, close and end codes, plus the end of
 * the codes, flush that figure into the path. paint builds the path for the given bounds, fills it
 * with the fill colour and outlines it with the line colour.
 */
package app.sheet;

import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.drawing.core.geom.IntPoint;
import app.sheet.drawing.core.geom.Rect;
import app.sheet.render.shapes.StrokeRenderer;

import java.util.ArrayList;

/**
 * Paints a shape geometry in its box. Guides are evaluated in order; each subpath of the segment
 * codes (lines 0x0000+n, curves 0x2000+n, move 0x4000, close 0x6000, end 0x8000, arcs 0xA3nn
 * and 0xA5nn with four vertices each: the ellipse box, start and end) becomes a figure, filled and
 * then outlined.
 */
public class CustomShapePainter {
    public final int kind;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final ArgbColor lineColor;
    public final float lineWidth;
    public final ArgbColor fillColor;
    public final CustomGeometry geometry;
    public Effect effect;
    /**
     * One result per guide formula, indexed like geometry.formulas. It is rebuilt on every
     * buildPath call, so changing the adjust values takes effect on the next paint.
     */
    public double[] guides;

    public CustomShapePainter(int kind, int left, int top, int width, int height, ArgbColor lineColor, float lineWidth, ArgbColor fillColor, CustomGeometry geometry) {
        this.kind = kind;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.fillColor = fillColor;
        this.geometry = geometry;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * A non-reference operand is returned as the literal number. For references, 1024 + n reads
     * guide n (1026 gives guides[2]). 327 to 336 read adjust values 0 to 9 (329 gives adjusts[2]),
     * and an adjust that is not present gives 0. 322 and 323 give the geometry width and height,
     * and 324 and 325 give their halves. 320, 321, an out-of-range guide and any other reference
     * give 0.
     */
    private double value(int p, boolean reference) {
        if (!reference) {
            return p;
        }
        if (p >= 1024 && p - 1024 < guides.length) {
            return guides[p - 1024];
        }
        if (p >= 327 && p <= 336) {
            return p - 327 < geometry.adjusts.length ? geometry.adjusts[p - 327] : 0;
        }
        switch (p) {
            case 320:
            case 321:
                return 0;
            case 322:
                return geometry.geoWidth;
            case 323:
                return geometry.geoHeight;
            case 324:
                return geometry.geoWidth / 2.0;
            case 325:
                return geometry.geoHeight / 2.0;
            default:
                return 0;
        }
    }

    public void evaluateGuides() {
        // The array starts zeroed and is filled in order. A formula that refers to a later guide
        // therefore reads 0, while an earlier guide is already computed.
        guides = new double[geometry.formulas.length];
        for (int i = 0; i < guides.length; i++) {
            ShapeFormula f = geometry.formulas[i];
            // Flag bits 0x2000, 0x4000 and 0x8000 mark p1, p2 and p3 respectively as references
            // instead of literal numbers.
            guides[i] = f.evaluate(value(f.p1, (f.flags & 0x2000) != 0), value(f.p2, (f.flags & 0x4000) != 0), value(f.p3, (f.flags & 0x8000) != 0));
        }
    }

    // A vertex coordinate: values from 0x80000000 up are guide results.
    private double coordinate(int v) {
        // For example, 0x80000003 is negative and lies 3 above Integer.MIN_VALUE, so it reads
        // guides[3]. Non-negative values, and negative values past the last guide, are used as
        // plain coordinates.
        return v < 0 && v - Integer.MIN_VALUE < guides.length ? guides[v - Integer.MIN_VALUE] : v;
    }

    private PointF point(IntPoint v, Rect box) {
        // Maps geometry units into the box. With geoWidth 21600, a box width of 100 and x = 10800,
        // the point lands at box.x + 50.
        return new PointF((float) (box.x + coordinate(v.x) * box.width / geometry.geoWidth), (float) (box.y + coordinate(v.y) * box.height / geometry.geoHeight));
    }

    private static double angle(PointF p, double cx, double cy, double rx, double ry) {
        // Dividing by the radii maps the ellipse onto a unit circle, so the angle is an ellipse
        // parameter. The 1e-9 floor avoids division by zero when a radius is 0.
        return Math.atan2((p.y - cy) / Math.max(ry, 1e-9), (p.x - cx) / Math.max(rx, 1e-9));
    }

    public GraphicsPath buildPath(Rect box) {
        evaluateGuides();
        GraphicsPath path = new GraphicsPath();
        ArrayList<PointF> figure = new ArrayList<PointF>();
        int v = 0;
        for (int code : geometry.segments) {
            // The top three bits select the command, and the low 13 bits give its count.
            int type = code & 0xe000;
            int count = code & 0x1fff;
            if (type == 0x4000) {
                // A move ends the current figure as open and starts a new one at a single vertex.
                flush(path, figure, false);
                figure.add(point(geometry.vertices[v++], box));
            } else if (type == 0x0000 || type == 0x2000) {
                // A curve uses three vertices per count. Only every third one, the end point, is
                // kept, so each curve is drawn as a straight chord to its end. The vertex bound
                // stops a short vertex list from being overrun.
                for (int i = 0; i < count * (type == 0x2000 ? 3 : 1) && v < geometry.vertices.length; i++) {
                    PointF p = point(geometry.vertices[v++], box);
                    if (type == 0x0000 || i % 3 == 2) {
                        figure.add(p);
                    }
                }
            } else if (type == 0x6000) {
                flush(path, figure, true);
            } else if (type == 0x8000) {
                flush(path, figure, false);
            } else if (type == 0xa000) {
                // Bits 8 to 12 of an arc code select the variant. For example, 0xA308 gives 3 and
                // 0xA508 gives 5.
                int escape = code >> 8 & 0x1f;
                // The low byte counts vertices at four per arc, so 0xA308 draws two arcs from
                // eight vertices.
                for (int arc = 0; arc < (code & 0xff) / 4 && v + 3 < geometry.vertices.length; arc++) {
                    PointF a = point(geometry.vertices[v], box), b = point(geometry.vertices[v + 1], box);
                    PointF from = point(geometry.vertices[v + 2], box), to = point(geometry.vertices[v + 3], box);
                    v += 4;
                    double cx = (a.x + b.x) / 2.0, cy = (a.y + b.y) / 2.0, rx = Math.abs(b.x - a.x) / 2.0, ry = Math.abs(b.y - a.y) / 2.0;
                    double start = angle(from, cx, cy, rx, ry), end = angle(to, cx, cy, rx, ry);
                    // Variants 5 and 6 force a positive sweep, and the others force a negative
                    // one. For example, start 0 and end pi/2 with variant 3 gives pi/2 - 2*pi =
                    // -3*pi/2.
                    boolean clockwise = escape == 5 || escape == 6;
                    double sweep = end - start;
                    if (clockwise && sweep <= 0) {
                        sweep += 2 * Math.PI;
                    } else if (!clockwise && sweep >= 0) {
                        sweep -= 2 * Math.PI;
                    }
                    // Each arc is approximated by 25 points, both ends included, and they are
                    // appended to the current figure.
                    for (int i = 0; i <= 24; i++) {
                        double t = start + sweep * i / 24;
                        figure.add(new PointF((float) (cx + rx * Math.cos(t)), (float) (cy + ry * Math.sin(t))));
                    }
                }
            }
        }
        // Flushes the last figure as open when the codes end without a close or end code. Codes of
        // any other type are skipped without consuming vertices.
        flush(path, figure, false);
        return path;
    }

    /**
     * A figure with fewer than two points is dropped. The list is always cleared, so the next
     * figure starts empty.
     */
    private static void flush(GraphicsPath path, ArrayList<PointF> figure, boolean closed) {
        if (figure.size() > 1) {
            path.addFigure(figure.toArray(new PointF[0]), closed);
        }
        figure.clear();
    }

    public void paint(CanvasTarget canvas, RenderShape shape, Rect bounds) {
        GraphicsPath path = buildPath(bounds);
        // The fill goes first so that the outline is drawn over its edge. A null or empty colour,
        // or a zero line width, skips that step.
        if (fillColor != null && !fillColor.isEmpty()) {
            canvas.fillPath(new SolidBrush(fillColor), path);
        }
        if (lineColor != null && !lineColor.isEmpty() && lineWidth > 0) {
            canvas.fillShapePath(new StrokeRenderer(lineColor, lineWidth), path);
        }
    }
}
