/*
 * Checks that the renderer turns drawing calls into a tree of shapes and groups. It uses a test
 * device that doubles every coordinate and records text instead of drawing it. One canvas is used
 * throughout, so the children of its current layer pile up in call order: the polygon path at
 * index 0, the nested group from saveState at 1, and the filled rectangle at 2. Later assertions
 * index those children by that order.
 */
package app.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.Rectangle;
import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.render.shapes.PathFigure;
import app.sheet.render.shapes.PathShape;
import app.sheet.render.shapes.PolyLineSegment;
import app.sheet.render.shapes.ShapeGroup;
import app.sheet.render.shapes.StrokeRenderer;

import org.junit.Test;

public class AbstractCanvasRendererTest {
    // A device at twice the page scale that keeps each text as {text, x, y, width, height}.
    static class Device extends AbstractCanvasRenderer {
        /**
         * The page is 200 by 100. The resource context is new and empty, and the other constructor
         * arguments are null, because only shape building is tested.
         */
        Device() {
            super(200, 100, new ResourceContext(), null, null, null, null);
        }

        /**
         * Doubling makes scaled and unscaled values easy to tell apart, so 5 becomes 10.
         */
        public float scaleCoordinate(float value) {
            return value * 2;
        }

        /**
         * Units are left as they are, so the only change a coordinate sees comes from
         * scaleCoordinate.
         */
        public float convertUnit(float value, float dpi) {
            return value;
        }

        public void drawTextInternal(String text, Font font, Brush brush, float x, float y, float width, float height, StringFormat format) {
            // Records the text call in the current layer, so the test can read where text was
            // placed from the shape tree.
            currentLayer.addChild(new Object[] { text, x, y, width, height });
        }

        public void drawImageInternal(Image image, Rectangle source, int x, int y, int width, int height, int unit) {
        }

        public void drawClipShapeInternal(Region region, int mode) {
        }

        public void drawImageRaw(float x, float y, float width, float height, Image image) {
        }
    }

    @Test
    public void pathAndTextGoIntoThePageModel() {
        Device canvas = new Device();
        StrokeRenderer pen = new StrokeRenderer(ArgbColor.fromArgb(0xff000000), 96f / 72f);
        // The three points make an open polyline, which drawPolygonPoints closes.
        canvas.drawPolygonPoints(pen, new PointF[] { new PointF(1, 1), new PointF(5, 1), new PointF(5, 4) });

        ShapeGroup layer = canvas.currentLayer;
        PathShape path = (PathShape) layer.getChildren().get(0);
        PathFigure figure = path.figures.get(0);
        assertTrue(figure.closed);
        // Each point is doubled by scaleCoordinate: (1,1), (5,1) and (5,4) become 2,2 10,2 10,8.
        assertArrayEquals(new float[] { 2, 2, 10, 2, 10, 8 }, ((PolyLineSegment) figure.segments.get(0)).coordinates, 0f);
        // The pen width is kept in points.
        assertEquals(1f, path.stroke.width, 0.0001f);

        // Text drawn in a saved state lands in a nested group; point text has no box.
        canvas.saveState();
        // A PointF origin with a null format draws point text, which has no layout box.
        canvas.drawText("Total", new Font("Arial", 10, false, false), new SolidBrush(ArgbColor.getDefault()), new PointF(3, 4), null);
        ShapeGroup nested = (ShapeGroup) layer.getChildren().get(1);
        Object[] text = (Object[]) nested.getChildren().get(0);
        assertEquals("Total", text[0]);
        // The x of 3 arrives at drawTextInternal without scaling, unlike the path points. The
        // comparison works because the boxed Float equals 3f.
        assertEquals(3f, text[1]);
        // text[3] is the width, which is infinite for point text.
        assertEquals(Float.POSITIVE_INFINITY, text[3]);
        canvas.restoreState(null);
        // restoreState goes back to the layer that was current before saveState.
        assertSame(layer, canvas.currentLayer);

        // A filled rectangle takes a copy of the brush and of the current transform.
        canvas.applyTransform(new app.sheet.base.system.drawing.drawing2d.Matrix(1, 0, 0, 1, 5, 0), 1);
        SolidBrush red = new SolidBrush(ArgbColor.fromArgb(0xffff0000));
        canvas.fillRectDirect(red, 0, 0, 4, 4);
        PathShape box = (PathShape) layer.getChildren().get(2);
        assertEquals(0xffff0000, ((SolidBrush) box.fill).color.argb);
        // The shape holds its own brush object, so changing red later can't change the stored
        // fill.
        assertTrue(box.fill != red);
        // Element 4 of the matrix is the x translation: 5 doubled by the device gives 10.
        assertEquals(10f, box.transform.getElements()[4], 0f);
    }
}
