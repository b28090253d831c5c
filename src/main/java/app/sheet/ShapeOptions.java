/*
 * Keeps a shape's options in one map keyed by option id. The typed getters fall back to a default
 * when a value is missing or has the wrong type. Boolean options are packed into integer values
 * through getBit and setBit. Every setter simply puts into the map, and the kind argument is
 * accepted but never stored.
 */
package app.sheet;

import java.util.HashMap;

/**
 * The option table of a shape: values keyed by option id.
 */
public class ShapeOptions {
    public final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    // kind tells how the value is stored (2: a Unicode string).
    public void setString(int id, int kind, String value) {
        values.put(id, value);
    }

    public String getString(int id) {
        Object value = values.get(id);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Boolean properties share one value: bit n holds the flag and bit n + 16 says it is set; an
     * unset flag reads as the default.
     */
    public boolean getBit(int id, int bit, boolean defaultValue) {
        int value = getInt(id, 0);
        // For 0x00100010 and bit 4, bit 20 is set, so the flag is read from bit 4 and gives true;
        // with bit 20 clear the default is returned.
        return (value >> (bit + 16) & 1) == 0 ? defaultValue : (value >> bit & 1) != 0;
    }

    public void setBit(int id, int bit, boolean flag) {
        // Sets the marker bit n + 16 first, then sets or clears bit n, so setting bit 3 on an
        // empty option stores 0x00080008.
        int value = getInt(id, 0) | 1 << (bit + 16);
        setValue(id, 0, flag ? value | 1 << bit : value & ~(1 << bit));
    }

    public int getInt(int id, int defaultValue) {
        Object value = values.get(id);
        // Any Number is accepted and narrowed, so a stored Float 2.9 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public double getFloat(int id, float defaultValue) {
        Object value = values.get(id);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public void setFloat(int id, float value) {
        values.put(id, value);
    }

    // kind tells how the value is stored: 0 a number, 2 a string, 3 a text label.
    public void setValue(int id, int kind, Object value) {
        values.put(id, value);
    }

    // The text label of the shape (option 50050).
    public ShapeText getText() {
        Object value = values.get(50050);
        // Null when option 50050 is absent or holds something other than a ShapeText.
        return value instanceof ShapeText ? (ShapeText) value : null;
    }
}
