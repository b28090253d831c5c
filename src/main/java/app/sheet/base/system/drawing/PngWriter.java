/*
 * encode deflates the pixel rows first. It then writes the signature and the IHDR, IDAT and IEND
 * chunks through chunk, which adds each chunk's length, type and CRC.
 */
package app.sheet.base.system.drawing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Encodes ARGB pixels as an 8-bit RGBA PNG.
 */
public final class PngWriter {
    private PngWriter() {
    }

    public static byte[] encode(int[] pixels, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflated = new DeflaterOutputStream(raw);
        for (int row = 0; row < height; row++) {
            // Filter type 0 is written before each row, so the rows are stored unfiltered.
            deflated.write(0);
            for (int column = 0; column < width; column++) {
                int p = pixels[row * width + column];
                // ARGB is reordered to R, G, B, A: 0x80FF0000 gives FF, 00, 00, 80.
                deflated.write(new byte[] { (byte) (p >> 16), (byte) (p >> 8), (byte) p, (byte) (p >>> 24) });
            }
        }
        // close finishes the deflate stream; reading raw before this would give incomplete data.
        deflated.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        // Bit depth 8 and colour type 6, then compression, filter and interlace all 0, a
        // combination that decodePng in Image accepts.
        h.write(new byte[] { 8, 6, 0, 0, 0 });
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] name = type.getBytes("US-ASCII");
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        // The CRC covers the type and the body but not the length.
        out.writeInt((int) crc.getValue());
    }
}
