package app.sheet.render.shapes;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.base.system.drawing.drawing2d.Matrix;

/**
 * STAND-IN for the text element of the page model, part of the renderer's output device, which
 * is not in the library's sources: a text laid out in bounds (an infinite width or height means
 * the text starts at the point x, y).
 */
public class TextShape {
    public String text;
    public Font font;
    public Brush brush;
    public RectangleF bounds;
    public StringFormat format;
    public Matrix transform;

    public TextShape(String text, Font font, Brush brush, RectangleF bounds, StringFormat format, Matrix transform) {
        this.text = text;
        this.font = font;
        this.brush = brush;
        this.bounds = bounds;
        this.format = format;
        this.transform = transform;
    }
}
