/*
 * Four float edge distances with public fields, in left, top, right, bottom order.
 */
package app.sheet.common.util.graphics;

public class Margins {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Margins(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
