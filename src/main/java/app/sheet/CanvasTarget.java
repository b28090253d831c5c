/*
 * Drawing interface for painting fills, strokes, text and images onto a surface, with transform,
 * clip and state operations alongside. Strokes are given a StrokeRenderer, while fills and text
 * take a Brush. Implementations supply the abstract methods. Most default methods at the end only
 * rename: they forward their arguments unchanged to one abstract method, so overriding that target
 * changes both.
 */
package app.sheet;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.Rectangle;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.base.system.drawing.drawing2d.GraphicsContainer;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.base.system.drawing.drawing2d.Matrix;
import app.sheet.render.shapes.StrokeRenderer;

/**
 * A drawing surface in the style of System.Drawing.Graphics.
 */
public interface CanvasTarget {
    void applyTransform(Matrix matrix, int order);
    void fillRect(Brush brush, RectangleF rect);
    void drawText(String text, Font font, Brush brush, PointF point, StringFormat format);
    void fillPath(Brush brush, GraphicsPath path);
    void drawRect(StrokeRenderer strokeRenderer, float x1, float y1, float x2, float y2);
    void drawLines(StrokeRenderer strokeRenderer, PointF[] points);
    void strokeLines(StrokeRenderer strokeRenderer, PointF[] points, int offset, int count, float tension);
    void drawLine(StrokeRenderer strokeRenderer, PointF start, PointF end);
    void strokePolyline(StrokeRenderer strokeRenderer, PointF[] points, float tension);
    void fillPoints(Brush brush, PointF[] points);
    void translate(float x, float y);
    void scale(float x, float y);
    void drawRectInt(StrokeRenderer strokeRenderer, int x, int y, int width, int height);
    void setLineWidth(float value);
    void setStateFlag(int flag, boolean enabled);
    void applyMatrix(Matrix matrix);
    void applyCurrentTransform();
    void clipRect(RectangleF rect);
    void setClipState(int state, boolean enabled);
    void drawShape(Rectangle rect);
    /**
     * Pairs with restoreState, which takes the container this returns.
     */
    GraphicsContainer saveState();
    void restoreState(GraphicsContainer container);
    void fillCubicCurve(StrokeRenderer strokeRenderer, float x, float y, float width, float height, float startAngle, float sweepAngle);
    void drawCubicCurve(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle);
    void fillRectOutline(StrokeRenderer strokeRenderer, float x, float y, float width, float height);
    void drawRectWithStroke(StrokeRenderer strokeRenderer, Rectangle rect);
    void fillRectRaw(StrokeRenderer strokeRenderer, float x, float y, float width, float height);
    void drawImageFromFile(RectangleF rect, String path);
    void drawCubicCurveTransparent(StrokeRenderer strokeRenderer, float x, float y, float width, float height, float startAngle, float sweepAngle);
    void fillRectShape(Brush brush, Rectangle rect);
    void drawTextTransparent(StrokeRenderer strokeRenderer, RectangleF rect, float startAngle, float sweepAngle);
    void drawTextBasic(String text, Font font, Brush brush, float x, float y);
    void drawStringInRect(String text, Font font, Brush brush, Rectangle rect, StringFormat format);
    void drawTextInBounds(String text, Font font, Brush brush, RectangleF rect, StringFormat format);
    void drawPolygon(StrokeRenderer strokeRenderer, PointF[] points);
    void drawPolygonPoints(StrokeRenderer strokeRenderer, PointF[] points);
    void drawTextRect(String text, Font font, Brush brush, RectangleF rect);
    void drawImageScaled(Image image, RectangleF source, RectangleF target, int unit);
    void drawImageRect(Image image, Rectangle source, float x, float y, float width, float height, int unit);
    void drawImageInBounds(Image image, float x, float y, float width, float height);
    int getPageUnit();
    RenderOptions getRenderOptions();
    int getStateDepth();
    RectangleF getTransform();
    float getHorizontalDpi();
    float getVerticalDpi();
    void setRenderingMode(int mode);
    RenderDelegate getDelegate();
    SizeF createTextStyle(String text, Font font, SizeF area, StringFormat format);
    SizeF createTextFont(String text, Font font);
    SizeF createTextLayout(String text, Font font, PointF origin, StringFormat format);
    SizeF createFontVariant(String text, Font font, int width, StringFormat format);
    void drawTextWithSize(String text, Font font, Brush brush, float x, float y, StringFormat format);
    /**
     * Declared to throw a checked Exception, so callers must catch it or declare it.
     */
    void dispose() throws Exception;
    void fillRectDirect(Brush brush, float x, float y, float width, float height);
    void fillRectNoPaint(StrokeRenderer strokeRenderer, RectangleF rect);
    void fillRectBounds(Brush brush, RectangleF rect);
    void fillRectPaint(Brush brush, float x, float y, float width, float height);
    void drawTextLine(String text, Font font, Brush brush, PointF point);
    void fillShapePath(StrokeRenderer strokeRenderer, GraphicsPath path);

    /**
     * Passes the two endpoints as the four coordinates of drawRect, so overriding drawRect changes
     * this overload too.
     */
    default void drawLine(StrokeRenderer strokeRenderer, float x1, float y1, float x2, float y2) {
        drawRect(strokeRenderer, x1, y1, x2, y2);
    }

    /**
     * Reaches fillShapePath with the same arguments.
     */
    default void strokePath(StrokeRenderer strokeRenderer, GraphicsPath path) {
        fillShapePath(strokeRenderer, path);
    }

    default void setFlag(int flag, boolean enabled) {
        // setFlag and setHint both write through setStateFlag, so a flag and a hint with the same
        // number set the same state.
        setStateFlag(flag, enabled);
    }

    default app.sheet.platform.runtime.drawing.drawing2d.GraphicsState save() {
        saveState();
        return new app.sheet.platform.runtime.drawing.drawing2d.GraphicsState();
    }

    default void restore(GraphicsContainer state) {
        // Hands the container from saveState to restoreState unchanged.
        restoreState(state);
    }

    default void setHint(int hint, boolean enabled) {
        setStateFlag(hint, enabled);
    }

    default void fillRectangle(Brush brush, RectangleF rect) {
        // Forwards to fillRectBounds with unchanged arguments.
        fillRectBounds(brush, rect);
    }

    default void drawRectangle(StrokeRenderer strokeRenderer, float x, float y, float width, float height) {
        // Forwards to fillRectRaw with unchanged arguments.
        fillRectRaw(strokeRenderer, x, y, width, height);
    }
}
