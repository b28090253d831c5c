/*
 * Wraps each image in its own group carrying the current matrix. A clip adds a group that becomes
 * currentLayer, so everything drawn later nests inside it.
 */
package app.sheet;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.Rectangle;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.base.system.fonts.FontManager;
import app.sheet.render.shapes.ImageShape;
import app.sheet.render.shapes.ShapeGroup;
import app.sheet.render.shapes.ShapeWriter;
import app.sheet.render.shapes.TextShape;

/**
 * STAND-IN for the page canvas of the renderer (the device-specific subclass of
 * AbstractCanvasRenderer), which is not in the library's sources. This one works in points:
 * coordinates pass unchanged, texts and images become TextShape and ImageShape nodes of the page
 * model, and a clip starts a clipped group.
 */
public class PageCanvas extends AbstractCanvasRenderer {
    public PageCanvas(int width, int height, FontManager fonts, ShapeWriter writer) {
        super(width, height, new ResourceContext(), null, fonts, null, writer);
        setDelegate(new RenderDelegate(fonts));
    }

    @Override
    public float scaleCoordinate(float value) {
        return value;
    }

    @Override
    public float convertUnit(float value, float dpi) {
        // The dpi is ignored.
        return value;
    }

    @Override
    public void drawTextInternal(String text, Font font, Brush brush, float x, float y, float width, float height, StringFormat format) {
        currentLayer.addChild(new TextShape(text, font, brush == null ? null : brush.deepClone(), new RectangleF(x, y, width, height), format, getCurrentMatrix()));
    }

    @Override
    public void drawImageInternal(Image image, Rectangle source, int x, int y, int width, int height, int unit) {
        drawImageRaw(x, y, width, height, image);
    }

    @Override
    public void drawImageRaw(float x, float y, float width, float height, Image image) {
        ShapeGroup group = new ShapeGroup();
        group.setTransform(getCurrentMatrix());
        group.addChild(new ImageShape(new RectangleF(x, y, width, height), image));
        currentLayer.addChild(group);
    }

    @Override
    public void drawClipShapeInternal(Region region, int mode) {
        graphicsState.setClip(region);
        ShapeGroup group = new ShapeGroup();
        group.setTransform(getCurrentMatrix());
        group.setClip(region);
        currentLayer.addChild(group);
        currentLayer = group;
    }
}
