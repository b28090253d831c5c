package d.d.a.bc.a.b;

import d.d.a.bc.a.d.h_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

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
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflated = new DeflaterOutputStream(raw);
        for (int row = 0; row < height; row++) {
            deflated.write(0);
            for (int column = 0; column < width; column++) {
                int p = pixels[row * width + column];
                deflated.write(new byte[] { (byte) (p >> 16), (byte) (p >> 8), (byte) p, (byte) (p >>> 24) });
            }
        }
        deflated.close();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] { 8, 6, 0, 0, 0 });
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] name = type.getBytes("US-ASCII");
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
