/*
 * Holds a field's data cell caption and value cache; it is enabled by default.
 */
package app.sheet;

/**
 * The data cell settings of a field: caption and cached value.
 */
public class CellData {
    public String caption;
    public ValueCache cache = new ValueCache();
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
