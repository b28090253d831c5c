/*
 * Immutable point with whole-number coordinates.
 */
package app.sheet.drawing.core.geom;

/**
 * A point in whole units; values from 0x80000000 up name a formula result in shape geometry.
 */
public class IntPoint {
    public final int x;
    public final int y;

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
