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
}
