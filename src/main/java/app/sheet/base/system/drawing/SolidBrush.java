/*
 * Brush of one ARGB color; deepClone gives a new brush that shares the same color object with the
 * original.
 */
package app.sheet.base.system.drawing;

import app.sheet.ArgbColor;

public class SolidBrush extends Brush {
    public ArgbColor color;

    public SolidBrush(ArgbColor color) {
        this.color = color;
    }

    public ArgbColor getColor() {
        return color;
    }

    @Override
    public Brush deepClone() {
        return new SolidBrush(color);
    }
}
