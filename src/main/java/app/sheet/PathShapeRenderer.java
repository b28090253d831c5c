/*
 * Base for painters that build one polygon from the shape's box through buildPath. The polygon is
 * filled when the fill has a colour and is always outlined.
 */
package app.sheet;

import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.drawing.core.geom.Rect;
import app.sheet.drawing.core.geom.path.PolygonPath;
import app.sheet.render.shapes.StrokeRenderer;

/**
 * A painter whose shape is one polygon built for its box, filled and outlined.
 */
public abstract class PathShapeRenderer {
    public CanvasTarget canvas;
    public RenderShape shape;

    public PathShapeRenderer(CanvasTarget canvas, float left, float top, PathShapeOptions options) {
        this.canvas = canvas;
        // A shape supplied through options wins, and left and top are then ignored.
        this.shape = options != null && options.shape != null ? options.shape : new RenderShape(left, top);
    }

    public abstract PolygonPath buildPath(Rect bounds);

    public void draw() {
        // Box values are truncated to int, so 10.7 becomes 10; buildPath runs anew on every draw.
        PolygonPath path = buildPath(new Rect((int) shape.left, (int) shape.top, (int) shape.width, (int) shape.height));
        if (!shape.fill.getColor().isEmpty()) {
            canvas.fillPath(new SolidBrush(shape.fill.getColor()), path);
        }
        canvas.fillShapePath(new StrokeRenderer(shape.line.getColor(), shape.line.getWidth()), path);
    }
}
