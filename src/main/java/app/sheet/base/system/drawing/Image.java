/*
 * fromStream sizes a PNG from its header and passes suitable ones to decodePng. decodePng collects
 * the IDAT chunks, inflates them and undoes the row filters into ARGB ints, with readInt reading
 * the big-endian fields. save re-encodes through PngWriter whenever pixels exist.
 */
package app.sheet.base.system.drawing;

/**
 * An image kept as its encoded bytes (PNG, JPEG) and its size in pixels.
 */
public class Image {
    public byte[] data;
    public int width;
    public int height;
    // ARGB pixels when the image was drawn here or decoded; null for an image kept encoded.
    public int[] pixels;

    public Image(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // An encoded image; its size is read from a PNG header, 0 for other formats. The pixels of an
    // 8-bit RGB or RGBA PNG without interlacing are decoded; other images keep only their bytes.
    public static Image fromStream(app.sheet.base.util.io.MemoryStream stream) {
        byte[] data = stream.toArray();
        // Only bytes 1 to 3 are compared with PNG. More than 28 bytes are required, so that the
        // header fields up to byte 28 can be read.
        boolean png = data.length > 28 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        // Width and height sit at bytes 16 and 20, right after the eight-byte signature and the
        // IHDR length and type.
        Image image = new Image(data, png ? readInt(data, 16) : 0, png ? readInt(data, 20) : 0);
        if (png) {
            image.pixels = decodePng(data, image.width, image.height);
        }
        return image;
    }

    // Joins the IDAT chunks, inflates them and undoes each row's filter (0 none, 1 sub, 2 up,
    // 3 average, 4 Paeth). Returns null for a PNG it does not read or damaged data.
    private static int[] decodePng(byte[] data, int width, int height) {
        // Colour type 6 is RGBA with four bytes per pixel, and type 2 is RGB with three; stride is
        // one row without its filter byte, so 10 RGBA pixels give 40.
        int channels = data[25] == 6 ? 4 : 3, stride = width * channels;
        // Bytes 24, 25 and 28 hold the bit depth, the colour type and the interlace method.
        if (data[24] != 8 || (data[25] != 2 && data[25] != 6) || data[28] != 0 || width <= 0 || height <= 0) {
            return null;
        }
        java.io.ByteArrayOutputStream idat = new java.io.ByteArrayOutputStream();
        // Each chunk is a four-byte length, a four-byte type, the body and a four-byte CRC, hence
        // the step of length + 12.
        for (int at = 8; at + 12 <= data.length; at += readInt(data, at) + 12) {
            int length = readInt(data, at);
            // A negative length, or one running past the data, ends decoding so that the copy
            // below stays inside the array.
            if (length < 0 || length > data.length - at - 12) {
                return null;
            }
            if (data[at + 4] == 'I' && data[at + 5] == 'D' && data[at + 6] == 'A' && data[at + 7] == 'T') {
                idat.write(data, at + 8, length);
            }
        }
        byte[] raw = new byte[(stride + 1) * height];
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        try {
            inflater.setInput(idat.toByteArray());
            int n = 0;
            // Inflates until the buffer is full or the stream ends, runs out of input or asks for
            // a dictionary; a short result gives null.
            while (n < raw.length && !inflater.finished() && !inflater.needsInput() && !inflater.needsDictionary()) {
                n += inflater.inflate(raw, n, raw.length - n);
            }
            if (n < raw.length) {
                return null;
            }
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // row is where this line's pixel bytes start and up is where the previous line's
            // start; the byte just before row is the filter type.
            int row = y * (stride + 1) + 1, up = row - stride - 1, filter = raw[row - 1] & 0xff;
            if (filter > 4) {
                return null;
            }
            for (int i = 0; i < stride; i++) {
                // a is the byte one pixel to the left, b the byte above and c the byte above-left,
                // each 0 beyond the edge.
                int a = i >= channels ? raw[row + i - channels] & 0xff : 0, b = y > 0 ? raw[up + i] & 0xff : 0;
                int c = i >= channels && y > 0 ? raw[up + i - channels] & 0xff : 0;
                int pa = Math.abs(b - c), pb = Math.abs(a - c), pc = Math.abs(a + b - 2 * c);
                // Byte addition wraps modulo 256, as PNG requires. Paeth picks whichever of a, b
                // and c is nearest to a + b - c, since pa, pb and pc are their distances from that
                // estimate.
                raw[row + i] += filter == 1 ? a : filter == 2 ? b : filter == 3 ? (a + b) / 2 : filter == 4 ? (pa <= pb && pa <= pc ? a : pb <= pc ? b : c) : 0;
            }
            for (int x = 0; x < width; x++) {
                int at = row + x * channels;
                // RGB images get alpha 0xff, so pixel bytes 10, 20, 30 become 0xFF0A141E.
                pixels[y * width + x] = (channels == 4 ? raw[at + 3] & 0xff : 0xff) << 24 | (raw[at] & 0xff) << 16 | (raw[at + 1] & 0xff) << 8 | raw[at + 2] & 0xff;
            }
        }
        return pixels;
    }

    private static int readInt(byte[] data, int offset) {
        // A big-endian 32-bit read: the bytes 0, 0, 1, 0 give 256.
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    // Writes the image as PNG (format 0): drawn pixels are encoded, an encoded image is copied.
    public void save(app.sheet.base.util.io.MemoryStream stream, int format) throws java.io.IOException {
        byte[] out = pixels == null ? data : PngWriter.encode(pixels, width, height);
        stream.write(out, 0, out.length);
    }
}
