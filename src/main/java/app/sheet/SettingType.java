/*
 * Wraps a raw byte kind. fromValue always builds a new instance, so compare value, not references.
 */
package app.sheet;

/**
 * The kind of a built-in name: 6 is the print area, 7 the print titles.
 */
public final class SettingType {
    public final byte value;

    private SettingType(byte value) {
        this.value = value;
    }

    public static SettingType fromValue(byte value) {
        return new SettingType(value);
    }
}
