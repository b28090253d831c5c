package app.sheet.graphics.stroke;

import app.sheet.Color2;

/**
 * A pen as tiles draw with.
 */
public class StrokeRenderer extends app.sheet.render.shapes.StrokeRenderer {
    public StrokeRenderer(Color2 color, float width) {
        super(color, width);
    }
}
