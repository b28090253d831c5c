/*
 * Small static conversions for shape codes and measurements.
 */
package app.sheet;

public final class ConvertUtil {
    private ConvertUtil() {
    }

    // The macro code of a shape: its id in hexadecimal, eight digits.
    public static String shapeIdCode(int id) {
        // For example, 255 gives "000000FF". A negative id prints its 32-bit pattern, so -1 gives
        // "FFFFFFFF".
        return String.format("%08X", id);
    }

    // Pixels at dpi to whole points, rounded.
    public static int toPoints(double pixels, int dpi) {
        // For example, 96 pixels at 96 dpi give 72. One pixel at 96 dpi is 0.75, which rounds to
        // 1.
        return (int) Math.round(pixels * 72.0 / dpi);
    }
}
