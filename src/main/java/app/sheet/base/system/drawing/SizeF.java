/*
 * Mutable float width and height with public fields, read through getters or the fields directly.
 */
package app.sheet.base.system.drawing;

public class SizeF {
    public float width;
    public float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
