/*
 * Grows horizontal extents passed in one-element arrays. measurePath widens them to the bounds of
 * a path's figures, and measureStroke pushes them out by half a stroke width.
 */
package app.sheet;

import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;

/**
 * How far an outlined text reaches: the path's figures and the stroke around them.
 */
public final class OutlineMetrics {
    private OutlineMetrics() {
    }

    // Widens xMin/xMax to the figures of the path; false when the path has nothing to measure.
    public static boolean measurePath(CanvasTarget canvas, GraphicsPath path, float[] xMin, float[] xMax) {
        if (path.figures.isEmpty()) {
            // A path with text runs but no figures still counts as measurable, but it leaves the
            // extents as they were.
            return !path.texts.isEmpty();
        }
        RectangleF bounds = path.getBounds();
        xMin[0] = Math.min(xMin[0], bounds.x);
        xMax[0] = Math.max(xMax[0], bounds.getRight());
        return true;
    }

    // A stroke of the given width reaches half of it to each side.
    public static boolean measureStroke(CanvasTarget canvas, int width, float dy, float[] left, float[] right) {
        if (width < 0) {
            return false;
        }
        // Width 4 moves left by 2 and right by 2; width 0 passes the check and changes nothing.
        left[0] -= width / 2f;
        right[0] += width / 2f;
        return true;
    }
}
