/*
 * A solid brush of one ARGB colour; the constructor passes the colour straight to SolidBrush.
 */
package app.sheet.platform.runtime.drawing;

import app.sheet.ArgbColor;
import app.sheet.base.system.drawing.SolidBrush;

/**
 * A brush of one colour, as tiles paint with.
 */
public class Brush extends SolidBrush {
    public Brush(ArgbColor color) {
        super(color);
    }
}
