package com.peldevo.pdfedit.bean.textbean;

/**
 * Plain box of four ints. Setters store any value, negative or zero included, without checks.
 */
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

    public void setHeight(int i) {
        this.Height = i;
    }

    public void setWidth(int i) {
        this.Width = i;
    }

    public void setX(int i) {
        this.X = i;
    }

    public void setY(int i) {
        this.Y = i;
    }
}
