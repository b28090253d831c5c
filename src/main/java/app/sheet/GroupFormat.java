/*
 * Holds a gradient's angle and stops; copyFrom makes separate stop objects, isSameAs compares
 * angle and stops in order, and createBrush averages the stops into one solid colour.
 */
package app.sheet;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.render.shapes.StrokeRenderer;

/**
 * A gradient fill of a line: colour stops along an angle.
 */
public class GroupFormat implements GroupAttributes {
    public final ColorStopList stops = new ColorStopList();
    public double angle;

    public ColorStopList getStops() {
        return stops;
    }

    public void copyFrom(GroupFormat source) {
        angle = source.angle;
        stops.stops.clear();
        for (ColorStop stop : source.stops.stops) {
            // New stop objects, so later edits to this gradient leave the source's stops alone;
            // the colour reference carries over.
            ColorStop copy = new ColorStop(stop.color, stop.position);
            copy.colorRef = stop.colorRef;
            stops.stops.add(copy);
        }
    }

    public boolean isSameAs(GroupFormat other) {
        if (angle != other.angle || stops.getCount() != other.stops.getCount()) {
            return false;
        }
        for (int i = 0; i < stops.getCount(); i++) {
            ColorStop a = stops.getStop(i), b = other.stops.getStop(i);
            // Stops must match position by position; a null colour equals only a null colour.
            if (a.position != b.position || !(a.color == null ? b.color == null : a.color.equals(b.color))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The brush of the gradient over the path's bounds. The page model has solid brushes only, so
     * the gradient is drawn in the mean colour of its stops.
     */
    public Brush createBrush(GraphicsPath path, StrokeRenderer renderer, boolean rotate, float scale) {
        if (stops.getCount() == 0) {
            // With no stops the renderer's current brush is used unchanged.
            return renderer.getBrush();
        }
        int a = 0, r = 0, g = 0, b = 0;
        for (ColorStop stop : stops.stops) {
            // A stop without a colour counts as the default colour.
            ArgbColor c = stop.color == null ? ArgbColor.getDefault() : stop.color;
            a += c.getAlpha();
            r += c.getRed();
            g += c.getGreen();
            b += c.getBlue();
        }
        int n = stops.getCount();
        // Each channel is the integer mean of the stops, e.g. red 255 and 0 give 127, then packed
        // as alpha, red, green, blue.
        return new SolidBrush(ArgbColor.fromArgb((a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n));
    }
}
