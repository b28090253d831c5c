/*
 * Image element of the page model: create turns a location and size into the bounds rectangle and
 * decodes the image from the stream with Image.fromStream before building the element.
 */
package app.sheet.core.render;

import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.util.io.MemoryStream;
import app.sheet.render.shapes.ImageShape;

/**
 * An image of the page model built from encoded bytes, decoded.
 */
public class ImageElement extends ImageShape {
    public ImageElement(RectangleF bounds, Image image) {
        super(bounds, image);
    }

    public static ImageElement create(PointF location, SizeF size, MemoryStream data) {
        // The location is the top-left corner and the size gives width and height.
        return new ImageElement(new RectangleF(location.x, location.y, size.width, size.height), Image.fromStream(data));
    }
}
