/*
 * Start point of a text run, with public fields.
 */
package app.sheet.graphics.core.geom;

/**
 * Where a text run starts: the left end of its baseline.
 */
public class TextOrigin {
    public float x;
    public float y;

    public TextOrigin(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
