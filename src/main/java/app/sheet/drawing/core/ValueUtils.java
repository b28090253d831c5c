/*
 * Reads shape values as float or int, treating missing values as 0.
 */
package app.sheet.drawing.core;

public final class ValueUtils {
    private ValueUtils() {
    }

    public static float toFloat(Object value) {
        if (value instanceof app.sheet.AdjustValue) {
            // Goes through toInt, so an unset adjust value gives 0.
            return toInt(((app.sheet.AdjustValue) value).getValue());
        }
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }
}
