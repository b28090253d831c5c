/*
 * One gradient stop: a colour at a position, with a ColorRef that stays null until set.
 */
package app.sheet;

public class ColorStop {
    public ArgbColor color;
    // 0..1 along the gradient.
    public double position;
    public ColorRef colorRef;

    public ColorStop(ArgbColor color, double position) {
        this.color = color;
        this.position = position;
    }

    public ColorRef getColorRef() {
        return colorRef;
    }

    public void setColor(ArgbColor color) {
        this.color = color;
    }
}
