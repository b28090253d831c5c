/*
 * Owns a theme's colour scheme, created with it.
 */
package app.sheet;

public class ThemeData {
    public final ColorScheme colorScheme = new ColorScheme();

    public ColorScheme getColorScheme() {
        return colorScheme;
    }
}
