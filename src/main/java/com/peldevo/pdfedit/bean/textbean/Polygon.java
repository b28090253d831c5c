/*
 * The integer X and Y of one corner, reachable both as public fields and through getters and
 * setters.
 */
package com.peldevo.pdfedit.bean.textbean;

/** One corner point of a detected text region. */
public class Polygon {
    public int X;
    public int Y;

    public int getX() {
        return this.X;
    }

    public int getY() {
        return this.Y;
    }

    public void setX(int x) {
        this.X = x;
    }

    public void setY(int y) {
        this.Y = y;
    }
}
