/*
 * An immutable record of one custom shape's geometry, read by CustomShapePainter. The painter
 * walks vertices in the order the segment codes consume them. It treats coordinates from
 * 0x80000000 up as guide results and scales everything from the geoWidth by geoHeight space into
 * the target box.
 */
package app.sheet;

import app.sheet.drawing.core.geom.IntPoint;

/**
 * A shape geometry in the drawing format: vertices, path segment codes, guide formulas, adjust
 * values, text boxes, the coordinate size and limo point, and the connection points.
 */
public class CustomGeometry {
    public final IntPoint[] vertices;
    public final int[] segments;
    public final ShapeFormula[] formulas;
    public final int[] adjusts;
    public final ShapeTextRect[] textRects;
    public final int geoWidth;
    public final int geoHeight;
    public final int limoX;
    public final int limoY;
    public final IntPoint[] connections;

    public CustomGeometry(IntPoint[] vertices, int[] segments, ShapeFormula[] formulas, int[] adjusts, ShapeTextRect[] textRects, int geoWidth, int geoHeight, int limoX, int limoY, IntPoint[] connections) {
        // The arrays are stored as passed, not copied, so later changes the caller makes to them
        // show through.
        this.vertices = vertices;
        this.segments = segments;
        this.formulas = formulas;
        this.adjusts = adjusts;
        this.textRects = textRects;
        this.geoWidth = geoWidth;
        this.geoHeight = geoHeight;
        this.limoX = limoX;
        this.limoY = limoY;
        this.connections = connections;
    }
}
