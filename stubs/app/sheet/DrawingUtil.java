/*
 * Both writeImage overloads ignore every argument, and createRecord ignores its shape.
 */
package app.sheet;

import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.util.io.Stream;
import app.sheet.common.base.drawing.ShapeLayout;
import app.sheet.model.drawing.DrawingRecord;

/**
 * STAND-IN for the shape drawing back end (shape geometry, text layout and effects drawn to a
 * drawing record and from there to an image), which is not in the library's sources. This one
 * lays a shape out as its anchor box, keeps no record bytes and writes no image.
 */
public final class DrawingUtil {
    private DrawingUtil() {
    }

    public static ShapeLayout computeLayout(ShapeObject shape) {
        return new ShapeLayout(new SizeF(shape.getWidthPixels(), shape.getHeightPixels()));
    }

    public static DrawingRecord createRecord(ShapeObject shape) {
        return new DrawingRecord(new byte[0]);
    }

    public static void writeImage(Stream stream, ImageOptions options, ShapeObject shape) {
    }

    public static void writeImage(Stream stream, DrawingRecord record, ImageOptions options, int width, int height) {
    }

    // A line of the given weight in points is this many pixels wide, at least one.
    public static double lineWidthPixels(double points) {
        // At 96 dpi, 1.5 points gives 2.0 pixels.
        return Math.max(1, points * Units.getDpi() / 72.0);
    }
}
