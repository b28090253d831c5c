/*
 * Turns a TileModel.Paint into drawing objects: a solid Brush from its colour, and a
 * StrokeRenderer from its colour and width.
 */
package app.sheet;

import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.graphics.stroke.StrokeRenderer;
import app.sheet.platform.runtime.drawing.Brush;

public final class PaintFactory {
    private PaintFactory() {
    }

    // A solid brush of the fill colour; the path's shape does not change a solid fill.
    public static Brush createBrush(TileModel.Paint fill, GraphicsPath path) {
        return new Brush(fill.color);
    }

    /**
     * The width is passed through unchanged, in whatever unit the Paint holds it.
     */
    public static StrokeRenderer createStroke(TileModel.Paint line) {
        return new StrokeRenderer(line.color, line.width);
    }
}
