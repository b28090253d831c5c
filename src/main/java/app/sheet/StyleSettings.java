/*
 * Owns one font settings object and one layout options object, created with the settings and never
 * replaced.
 */
package app.sheet;

public class StyleSettings {
    public final FontSettings fontSettings = new FontSettings();
    public final LayoutOptions layoutOptions = new LayoutOptions();

    public FontSettings getFontSettings() {
        return fontSettings;
    }

    public LayoutOptions getLayoutOptions() {
        return layoutOptions;
    }
}
