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
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static int toInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
