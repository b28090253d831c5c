package app.sheet;

import app.sheet.base.system.drawing.Brush;
import app.sheet.graphics.core.geom.FontDescriptor;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.graphics.core.geom.TextExtent;
import app.sheet.graphics.core.geom.TextOrigin;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.render.shapes.StrokeRenderer;

/**
 * Draws text by stroking its outline with endColor at width stopCount, then filling it with
 * startColor or the graphic brush.
 */
public class OutlineEffect implements Effect {

    public ArgbColor endColor;
    public ArgbColor startColor;
    public int stopCount = 2;
    public Brush graphic = null;
    public boolean isThemed = true;

    /**
     * xMin and xMax are one-element in/out arrays seeded from the text extent. On a false return
     * they may already have been changed.
     */
    @Override
    public boolean computeBounds(CanvasTarget candy, FontDescriptor fontDesc, int gi, int txID,
            String textContent, TextExtent textStyle, TextOrigin position, float[] xMin, float[] xMax) {
        GraphicsPath strPath = new GraphicsPath();
        float dx = 0.0f, dy = 0.0f;

        strPath.addText(textContent, fontDesc, gi, txID, textStyle, position);
        xMin[0] = textStyle.getMinX();
        xMax[0] = textStyle.getMaxX();

        if (!OutlineMetrics.measurePath(candy, strPath, xMin, xMax)) {
            return false;
        }

        float[] left = {dx},
                right = {dx};
        if (!OutlineMetrics.measureStroke(candy, stopCount, dy, left, right)) {
            return false;
        }
        // Each edge is widened by the stroke's extent on its side.
        dx = left[0];
        xMin[0] += dx;
        xMax[0] += right[0];

        return true;
    }

    @Override
    public boolean draw(CanvasTarget candy, FontDescriptor fontDesc, int gi, int txID,
            String textContent, TextExtent textStyle, TextOrigin position) {
        GraphicsPath strPath = new GraphicsPath();

        strPath.addText(textContent, fontDesc, gi, txID, textStyle, position);

        StrokeRenderer pen = new StrokeRenderer(endColor, stopCount);
        pen.setJoin(2);
        candy.strokePath(pen, strPath);
        // The fill is painted after the stroke, so it covers the stroke's inner part. isThemed
        // selects the solid color over the graphic brush.
        candy.fillPath(isThemed ? new SolidBrush(startColor) : graphic, strPath);
        return true;
    }

    /**
     * Selects the solid fill; any graphic stays set but is no longer used.
     */
    public void setColors(ArgbColor colorFirst, ArgbColor colorLast, int width) {
        this.startColor = colorFirst;
        this.isThemed = true;
        this.endColor = colorLast;
        this.stopCount = width;
    }

    /**
     * Selects the brush fill; startColor is left as it was.
     */
    public void setGraphic(Brush gradient, ArgbColor backColor,
            int width) {
        this.graphic = gradient;
        this.isThemed = false;
        this.endColor = backColor;
        this.stopCount = width;
    }
}
