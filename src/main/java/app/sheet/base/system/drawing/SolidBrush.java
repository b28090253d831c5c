package app.sheet.base.system.drawing;

import app.sheet.Color2;

public class SolidBrush extends Brush {
    public Color2 color;

    public SolidBrush(Color2 color) {
        this.color = color;
    }

    public Color2 getColor() {
        return color;
    }

    @Override
    public Brush deepClone() {
        return new SolidBrush(color);
    }
}
