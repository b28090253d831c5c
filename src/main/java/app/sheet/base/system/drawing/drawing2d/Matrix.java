/*
 * Keeps an affine transform as six floats and changes it in place: scale, translate and rotate
 * each build a small matrix and combine it through multiply, whose order decides whether the new
 * step runs before or after the ones already held. transform applies the current elements to a
 * point.
 */
package app.sheet.base.system.drawing.drawing2d;

import app.sheet.base.system.drawing.PointF;

/**
 * An affine transform m11, m12, m21, m22, dx, dy; a point (x, y) maps to
 * (x * m11 + y * m21 + dx, x * m12 + y * m22 + dy). Order 0 prepends an operation (it applies
 * first), 1 appends it.
 */
public class Matrix {
    /**
     * Six values in the order of the constructor; getElements hands out a copy, but this field is
     * public and can be changed directly.
     */
    public float[] elements;

    public Matrix() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        elements = new float[] { m11, m12, m21, m22, dx, dy };
    }

    public float[] getElements() {
        return elements.clone();
    }

    public Matrix copy() {
        return new Matrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    public boolean isIdentity() {
        // Exact float compare, so rounding left by rotate(90) followed by rotate(-90) can keep
        // this false.
        return elements[0] == 1 && elements[1] == 0 && elements[2] == 0 && elements[3] == 1 && elements[4] == 0 && elements[5] == 0;
    }

    public void multiply(Matrix other, int order) {
        // Order 0 computes other times this, so other runs first; anything else computes this
        // times other.
        float[] a = order == 0 ? other.elements : elements;
        float[] b = order == 0 ? elements : other.elements;
        // A new array is built from the old ones, so multiplying a matrix by itself reads no
        // half-written values. Example: scale(2, 2) then translate(10, 0, 1) gives (2, 0, 0, 2,
        // 10, 0) and maps (1,0) to (12,0); with order 0 it gives dx 20 and maps (1,0) to (22,0).
        elements = new float[] {
            a[0] * b[0] + a[1] * b[2], a[0] * b[1] + a[1] * b[3],
            a[2] * b[0] + a[3] * b[2], a[2] * b[1] + a[3] * b[3],
            a[4] * b[0] + a[5] * b[2] + b[4], a[4] * b[1] + a[5] * b[3] + b[5] };
    }

    public void scale(float sx, float sy) {
        // Without an order, the scale is prepended and applies before the existing transform.
        scale(sx, sy, 0);
    }

    public void scale(float sx, float sy, int order) {
        multiply(new Matrix(sx, 0, 0, sy, 0, 0), order);
    }

    public void translate(float x, float y, int order) {
        multiply(new Matrix(1, 0, 0, 1, x, y), order);
    }

    // Degrees, clockwise on a y-down surface.
    public void rotate(float angle, int order) {
        double r = Math.toRadians(angle);
        float c = (float) Math.cos(r);
        float s = (float) Math.sin(r);
        // At 90 degrees c is about 0 and s is 1, so (1,0) maps to about (0,1).
        multiply(new Matrix(c, s, -s, c, 0, 0), order);
    }

    public PointF transform(float x, float y) {
        return new PointF(x * elements[0] + y * elements[2] + elements[4], x * elements[1] + y * elements[3] + elements[5]);
    }
}
