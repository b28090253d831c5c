/*
 * A line-end decoration defined by paths. outline reduces it to a flat array of x, y coordinate
 * pairs.
 */
package app.sheet.render.stroke;

import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.graphics.core.geom.shape.LineDecoration;

/**
 * A line cap given by paths: a fill path, a stroke path, or both.
 */
public class CustomLineDecoration extends LineDecoration {
    public final GraphicsPath fillPath;
    public final GraphicsPath strokePath;

    public CustomLineDecoration(GraphicsPath fillPath, GraphicsPath strokePath) {
        this.fillPath = fillPath;
        this.strokePath = strokePath;
    }

    @Override
    public float[] outline() {
        // The fill path wins when both paths are present. If neither exists, or the chosen path
        // has no figures, the inherited default outline is used.
        GraphicsPath path = fillPath != null ? fillPath : strokePath;
        if (path == null || path.figures.isEmpty()) {
            return super.outline();
        }
        // Only the first figure is read: points (0,0) and (1,2) give [0, 0, 1, 2]. A first figure
        // with no points gives an empty array, not the default outline.
        float[] points = new float[path.figures.get(0).points.size() * 2];
        int i = 0;
        for (PointF p : path.figures.get(0).points) {
            points[i++] = p.x;
            points[i++] = p.y;
        }
        return points;
    }
}
