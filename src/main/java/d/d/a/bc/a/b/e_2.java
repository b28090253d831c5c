package d.d.a.bc.a.b;

import d.d.a.bc.a.d.h_2;

import app.sheet.base.system.drawing.PngWriter;

import java.io.IOException;

/**
 * An ARGB image that writes itself as PNG.
 */
public class e_2 {
    public final int width;
    public final int height;
    public int[] pixels;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void x(int column, int row, int argb) {
        pixels[row * width + column] = argb;
    }

    public void l() {
        pixels = null;
    }

    // Format 0 is PNG, the only one written.
    public void g(h_2 out, int format) throws IOException {
        out.write(PngWriter.encode(pixels, width, height));
    }
}
