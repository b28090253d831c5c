/*
 * Base class of preset shape painters: a subclass implements draw against the canvas and the
 * RenderShape that the constructor builds. The static methods forward work to DrawingUtil and keep
 * no state of their own.
 */
package app.sheet;

import app.sheet.base.util.io.Stream;
import app.sheet.common.base.drawing.ShapeLayout;
import app.sheet.model.drawing.DrawingRecord;

/**
 * Base of the painters of preset shapes: the canvas, the shape being painted and its draw step.
 * The static entry points lay out, record and draw a whole shape through the drawing back end
 * (DrawingUtil).
 */
public abstract class ShapeRenderer {
    public CanvasTarget canvas;
    public RenderShape shape;

    public ShapeRenderer(CanvasTarget canvas, float left, float top, ShapeOptions options) {
        this.canvas = canvas;
        this.shape = new RenderShape(left, top);
        // With null options the shape keeps an empty adjust list.
        if (options != null) {
            shape.readAdjustValues(options);
        }
    }

    public abstract void draw() throws Exception;

    // Called by draw once the geometry is painted: the text and effects of the shape follow.
    public void finishShape() {
    }

    public static ShapeLayout computeLayout(ShapeObject shape) {
        return DrawingUtil.computeLayout(shape);
    }

    public static DrawingRecord createRecord(ShapeObject shape) {
        return DrawingUtil.createRecord(shape);
    }

    public static void writeImage(Stream stream, ImageOptions options, ShapeObject shape) {
        DrawingUtil.writeImage(stream, options, shape);
    }
}
