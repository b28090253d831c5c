/*
 * Converts a GraphicsPath's figures into a PathShape. Each non-empty figure becomes one PathFigure
 * holding a single polyline segment over its canvas-scaled points.
 */
package app.sheet;

import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.render.shapes.PathFigure;
import app.sheet.render.shapes.PathShape;
import app.sheet.render.shapes.PolyLineSegment;

public final class PathShapeFactory {
    private PathShapeFactory() {
    }

    /**
     * The figures of the path as page-model figures, scaled by the canvas. Text runs have no
     * outline here: glyph outlines come from the font metrics, which are outside the library.
     */
    public static PathShape createFromPath(GraphicsPath path, AbstractCanvasRenderer canvas) {
        PathShape shape = new PathShape();
        for (GraphicsPath.Figure source : path.figures) {
            // Empty figures are dropped, which also keeps coordinates[0] below from reading an
            // empty array.
            if (source.points.isEmpty()) {
                continue;
            }
            float[] coordinates = new float[source.points.size() * 2];
            int i = 0;
            for (PointF point : source.points) {
                // x and y are interleaved, so a figure of (0,0),(10,5) gives four values: scaled
                // 0, 0, 10, 5.
                coordinates[i++] = canvas.scaleCoordinate(point.x);
                coordinates[i++] = canvas.scaleCoordinate(point.y);
            }
            PathFigure figure = new PathFigure();
            // The start point is the first scaled point, which the polyline also contains, so the
            // segment begins where the figure starts.
            figure.setStartPoint(new PointF(coordinates[0], coordinates[1]));
            figure.setClosed(source.closed);
            figure.addSegment(new PolyLineSegment(coordinates));
            shape.addFigure(figure);
        }
        return shape;
    }
}
