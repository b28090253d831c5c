/*
 * Holds a fixed-size ARGB pixel buffer that callers fill by column and row, then hands the whole
 * buffer to PngWriter.encode when saved. Set pixels and save before calling dispose, because
 * dispose drops the buffer.
 */
package d.d.a.bc.a.b;

import d.d.a.bc.a.d.MemoryOutputStream;

import app.sheet.base.system.drawing.PngWriter;

import java.io.IOException;

/**
 * An ARGB image that writes itself as PNG.
 */
public class ArgbImage {
    public final int width;
    public final int height;
    public int[] pixels;

    public ArgbImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void setPixel(int column, int row, int argb) {
        // Pixels are stored row by row: with width 10, column 3 of row 2 lands at index 2*10+3 =
        // 23. The column is not checked against width.
        pixels[row * width + column] = argb;
    }

    public void dispose() {
        pixels = null;
    }

    // Format 0 is PNG, the only one written.
    public void save(MemoryOutputStream out, int format) throws IOException {
        out.write(PngWriter.encode(pixels, width, height));
    }
}
