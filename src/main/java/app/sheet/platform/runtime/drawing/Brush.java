package app.sheet.platform.runtime.drawing;

import app.sheet.Color2;
import app.sheet.base.system.drawing.SolidBrush;

/**
 * A brush of one colour, as tiles paint with.
 */
public class Brush extends SolidBrush {
    public Brush(Color2 color) {
        super(color);
    }
}
