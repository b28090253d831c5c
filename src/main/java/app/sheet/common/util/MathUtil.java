/*
 * Rounds numbers, parses ints, converts objects to float and scales points to pixels.
 */
package app.sheet.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers: rounding to decimal places and integer parsing.
 */
public final class MathUtil {
    private MathUtil() {
    }

    // Half away from zero, so 8.265 gives 8.27 at two places.
    public static double round(double value, int digits) {
        // Going through Double.toString rounds the decimal text shown, not the nearest binary
        // value, which could lie just below 8.265.
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static int toInt(String text) {
        // Surrounding spaces are trimmed first; other bad text throws NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    // Half up to a whole number: 2.5 gives 3.
    public static int round(float value) {
        // Negative halves go up too: -2.5 gives -2.
        return (int) Math.floor(value + 0.5f);
    }

    public static float toFloat(Object value) {
        // A non-number or null gives 0.
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    // Points to pixels at the screen resolution.
    public static double applyScale(double points) {
        // At 96 dpi, 72 points give 96 pixels.
        return points * app.sheet.ScreenInfo.getDpi() / 72.0;
    }
}
