/*
 * Holds a box as four int fields, X, Y, Width and Height, reachable both directly and through
 * plain getters and setters that store any int unchanged.
 */
package com.peldevo.pdfedit.bean.textbean;

public class ItemPolygon {
    public int Height;
    public int Width;
    public int X;
    public int Y;

    public int getHeight() {
        return this.Height;
    }

    public int getWidth() {
        return this.Width;
    }

    public int getX() {
        return this.X;
    }

    public int getY() {
        return this.Y;
    }

    public void setHeight(int height) {
        this.Height = height;
    }

    public void setWidth(int width) {
        this.Width = width;
    }

    public void setX(int x) {
        this.X = x;
    }

    public void setY(int y) {
        this.Y = y;
    }
}
