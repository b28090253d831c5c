/*
 * Adds no behaviour of its own, so changing DrawingUtil changes these results.
 */
package app.sheet;

import app.sheet.base.util.io.Stream;
import app.sheet.common.base.drawing.ShapeLayout;
import app.sheet.model.drawing.DrawingRecord;

/**
 * STAND-IN for the drawing of shapes from legacy (.xls) workbooks, which is not in the library's
 * sources. This one hands each call to the DrawingUtil stand-in.
 */
public final class LegacyShapeRenderer {
    private LegacyShapeRenderer() {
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
