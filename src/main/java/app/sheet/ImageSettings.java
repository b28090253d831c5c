/*
 * Holds one enabled flag, set by the constructor and publicly writable.
 */
package app.sheet;

public class ImageSettings {
    public boolean enabled;

    public ImageSettings(boolean enabled) {
        this.enabled = enabled;
    }
}
