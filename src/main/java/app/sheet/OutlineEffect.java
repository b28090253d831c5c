package app.sheet;

import app.sheet.base.system.drawing.Brush;
import app.sheet.graphics.core.geom.FontDescriptor;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.graphics.core.geom.TextExtent;
import app.sheet.graphics.core.geom.TextOrigin;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.render.shapes.StrokeRenderer;

/**
 * Draws text by stroking its outline with outlineColor at width strokeWidth, then filling it with
 * fillColor or the graphic brush.
 */
public class OutlineEffect implements Effect {

    public ArgbColor outlineColor;
    public ArgbColor fillColor;
    public int strokeWidth = 2;
    public Brush graphic = null;
    public boolean solidFill = true;

    /**
     * xMin and xMax are one-element in/out arrays seeded from the text extent. On a false return
     * they may already have been changed.
     */
    @Override
    public boolean computeBounds(CanvasTarget canvas, FontDescriptor fontDesc, int glyphIndex, int textId,
            String textContent, TextExtent textStyle, TextOrigin position, float[] xMin, float[] xMax) {
        GraphicsPath strPath = new GraphicsPath();
        float dx = 0.0f, dy = 0.0f;

        strPath.addText(textContent, fontDesc, glyphIndex, textId, textStyle, position);
        xMin[0] = textStyle.getMinX();
        xMax[0] = textStyle.getMaxX();

        if (!OutlineMetrics.measurePath(canvas, strPath, xMin, xMax)) {
            return false;
        }

        float[] left = {dx},
                right = {dx};
        if (!OutlineMetrics.measureStroke(canvas, strokeWidth, dy, left, right)) {
            return false;
        }
        // Each edge is widened by the stroke's extent on its side.
        dx = left[0];
        xMin[0] += dx;
        xMax[0] += right[0];

        return true;
    }

    @Override
    public boolean draw(CanvasTarget canvas, FontDescriptor fontDesc, int glyphIndex, int textId,
            String textContent, TextExtent textStyle, TextOrigin position) {
        GraphicsPath strPath = new GraphicsPath();

        strPath.addText(textContent, fontDesc, glyphIndex, textId, textStyle, position);

        StrokeRenderer pen = new StrokeRenderer(outlineColor, strokeWidth);
        pen.setJoin(2);
        canvas.strokePath(pen, strPath);
        // The fill is painted after the stroke, so it covers the stroke's inner part. solidFill
        // selects the solid color over the graphic brush.
        canvas.fillPath(solidFill ? new SolidBrush(fillColor) : graphic, strPath);
        return true;
    }

    /**
     * Selects the solid fill; any graphic stays set but is no longer used.
     */
    public void setColors(ArgbColor fillColor, ArgbColor outlineColor, int width) {
        this.fillColor = fillColor;
        this.solidFill = true;
        this.outlineColor = outlineColor;
        this.strokeWidth = width;
    }

    /**
     * Selects the brush fill; fillColor is left as it was.
     */
    public void setGraphic(Brush brush, ArgbColor outlineColor,
            int width) {
        this.graphic = brush;
        this.solidFill = false;
        this.outlineColor = outlineColor;
        this.strokeWidth = width;
    }
}
