/*
 * Arrow head whose outline is a four-point shape with a notch cut into its back.
 */
package app.sheet.graphics.core.geom.shape;

/**
 * A filled arrow head; inset pulls the back of the head towards the tip.
 */
public class ArrowHead extends LineDecoration {
    public final float headWidth;
    public final float headLength;
    public float inset;

    public ArrowHead(float width, float length) {
        this.headWidth = width;
        this.headLength = length;
    }

    public void setInset(float inset) {
        this.inset = inset;
    }

    @Override
    public float[] outline() {
        // Tip, upper back corner, notch, lower back corner: width 4, length 6, inset 2 give (0,0),
        // (-6,-2), (-4,0), (-6,2).
        return new float[] { 0, 0, -headLength, -headWidth / 2, -headLength + inset, 0, -headLength, headWidth / 2 };
    }
}
