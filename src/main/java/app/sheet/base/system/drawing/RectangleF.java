/*
 * Float rectangle given by its top-left corner and size; the right and bottom edges are derived on
 * each call, so changing x or width moves them.
 */
package app.sheet.base.system.drawing;

public class RectangleF {
    public float x;
    public float y;
    public float width;
    public float height;

    public RectangleF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * With x 2 and width 5 this gives 7; a negative width gives a right edge left of x.
     */
    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }
}
