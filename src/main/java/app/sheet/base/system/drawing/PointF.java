/*
 * Mutable float point with public coordinates; empty() builds a fresh origin point on every call.
 */
package app.sheet.base.system.drawing;

public class PointF {
    public float x;
    public float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A new instance each time, so a caller that changes the returned point affects no other
     * caller.
     */
    public static PointF empty() {
        return new PointF(0, 0);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
