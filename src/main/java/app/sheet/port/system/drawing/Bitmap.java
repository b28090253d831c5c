/*
 * An image with a fresh row-major array of width × height ARGB ints, all zero and so fully
 * transparent.
 */
package app.sheet.port.system.drawing;

import app.sheet.base.system.drawing.Image;

/**
 * An image made of ARGB pixels.
 */
public class Bitmap extends Image {
    public Bitmap(int width, int height) {
        super(null, width, height);
        pixels = new int[width * height];
    }
}
