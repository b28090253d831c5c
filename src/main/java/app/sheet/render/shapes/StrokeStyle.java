/*
 * Snapshots a StrokeRenderer into the page model's stroke record, converting its width from pixels
 * to points.
 */
package app.sheet.render.shapes;

import app.sheet.ArgbColor;
import app.sheet.base.system.drawing.SolidBrush;

/**
 * The stroke of a shape in the page model: colour, width in points, dashes, caps and join.
 */
public class StrokeStyle {
    public ArgbColor color;
    public float width;
    public float[] dashPattern;
    public int startCap;
    public int endCap;
    public int join;

    // The pen's width is in pixels at dpi; the page model keeps points.
    public static StrokeStyle create(StrokeRenderer pen, float dpi) {
        StrokeStyle style = new StrokeStyle();
        // Only a solid brush has a single colour; any other brush falls back to
        // ArgbColor.getDefault().
        style.color = pen.brush instanceof SolidBrush ? ((SolidBrush) pen.brush).color : ArgbColor.getDefault();
        // A point is 1/72 inch, so a 4 px pen at 144 dpi gives a 2 pt stroke.
        style.width = pen.width * 72f / dpi;
        // The dash array is shared with the pen, not copied.
        style.dashPattern = pen.dashPattern;
        style.startCap = pen.startCap;
        style.endCap = pen.endCap;
        style.join = pen.join;
        return style;
    }
}
