/*
 * Bundles a theme's data and colour map, both created with it, with a style index that starts at 2
 * and a canvas that stays null until assigned.
 */
package app.sheet;

/**
 * The theme a format takes its colours from, the style index chosen in it, and the canvas the
 * format draws on.
 */
public class Theme {
    public final ThemeData themeData = new ThemeData();
    public final ColorMap colorMap = new ColorMap();
    public int styleIndex = 2;
    public CanvasTarget canvas;

    public ThemeData getThemeData() {
        return themeData;
    }

    public ColorMap getColorMap() {
        return colorMap;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public CanvasTarget getCanvas() {
        return canvas;
    }
}
