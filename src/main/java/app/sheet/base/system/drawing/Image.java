package app.sheet.base.system.drawing;

/**
 * An image kept as its encoded bytes (PNG, JPEG) and its size in pixels.
 */
public class Image {
    public byte[] data;
    public int width;
    public int height;
    // ARGB pixels when the image was drawn here; null for an image kept encoded.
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

    // An encoded image; its size is read from a PNG header, 0 for other formats.
    public static Image fromStream(app.sheet.base.util.io.MemoryStream stream) {
        byte[] data = stream.toArray();
        boolean png = data.length > 24 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        return new Image(data, png ? readInt(data, 16) : 0, png ? readInt(data, 20) : 0);
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    // Writes the image as PNG (format 0): drawn pixels are encoded, an encoded image is copied.
    public void save(app.sheet.base.util.io.MemoryStream stream, int format) throws java.io.IOException {
        byte[] out = pixels == null ? data : PngWriter.encode(pixels, width, height);
        stream.write(out, 0, out.length);
    }
}
