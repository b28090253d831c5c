/*
 * Static helper; png() gives image type 0, the PNG code of ImageOptions.
 */
package app.sheet;

public final class ImageFormat {
    private ImageFormat() {
    }

    public static int png() {
        return 0;
    }
}
