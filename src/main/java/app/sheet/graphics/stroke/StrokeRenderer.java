/*
 * Pen with a color and width, built by the shapes renderer it extends.
 */
package app.sheet.graphics.stroke;

import app.sheet.ArgbColor;

/**
 * A pen as tiles draw with.
 */
public class StrokeRenderer extends app.sheet.render.shapes.StrokeRenderer {
    public StrokeRenderer(ArgbColor color, float width) {
        super(color, width);
    }
}
