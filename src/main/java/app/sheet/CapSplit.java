/*
 * Carries a stroke together with its start and end decorations as separate values, so that the
 * caller can draw the line and each cap on its own. All three fields are plain and can be replaced
 * independently through their setters.
 */
package app.sheet;

import app.sheet.graphics.core.geom.shape.LineDecoration;
import app.sheet.render.shapes.StrokeRenderer;

/**
 * A stroke with its custom end caps taken out, to be drawn separately.
 */
public class CapSplit {
    public LineDecoration startCap;
    public LineDecoration endCap;
    public StrokeRenderer stroke;

    public LineDecoration getStartCap() {
        return startCap;
    }

    public void setStartCap(LineDecoration cap) {
        startCap = cap;
    }

    public LineDecoration getEndCap() {
        return endCap;
    }

    public void setEndCap(LineDecoration cap) {
        endCap = cap;
    }

    public StrokeRenderer getStroke() {
        return stroke;
    }

    public void setStroke(StrokeRenderer stroke) {
        this.stroke = stroke;
    }
}
