package app.sheet;

public class ColorStop {
    public Color2 color;
    // 0..1 along the gradient.
    public double position;
    public ColorRef colorRef;

    public ColorStop(Color2 color, double position) {
        this.color = color;
        this.position = position;
    }

    public ColorRef getColorRef() {
        return colorRef;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }
}
