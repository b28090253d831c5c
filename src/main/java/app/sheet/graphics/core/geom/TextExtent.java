/*
 * Left and right edges of a text run, with public fields.
 */
package app.sheet.graphics.core.geom;

/**
 * The horizontal extent of a laid-out text run.
 */
public class TextExtent {
    public float minX;
    public float maxX;

    public TextExtent(float minX, float maxX) {
        this.minX = minX;
        this.maxX = maxX;
    }

    public float getMinX() {
        return minX;
    }

    public float getMaxX() {
        return maxX;
    }
}
