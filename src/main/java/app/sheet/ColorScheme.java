/*
 * Looks up theme colours by name in a map, with one shared default scheme filled by the static
 * block. It also blends colours toward white or black.
 */
package app.sheet;

import java.util.HashMap;

/**
 * The colours of a theme by name (dk1, lt1, tx1, accent1..accent6, ...).
 */
public class ColorScheme {
    public final HashMap<String, ArgbColor> colors = new HashMap<String, ArgbColor>();
    /**
     * Shared by every caller of current(), so a change to its map is seen by all of them.
     */
    private static final ColorScheme CURRENT = new ColorScheme();

    static {
        CURRENT.colors.put("dk1", ArgbColor.fromArgb(0xff000000));
        CURRENT.colors.put("lt1", ArgbColor.fromArgb(0xffffffff));
        CURRENT.colors.put("accent1", ArgbColor.fromArgb(0xff4472c4));
    }

    // The scheme of the default theme: black and white, blue first accent.
    public static ColorScheme current() {
        return CURRENT;
    }

    public ArgbColor getColor(String name) {
        ArgbColor color = colors.get(name);
        // tx1 falls back to dk1, and a name that is still missing yields ArgbColor.getDefault()
        // instead of null.
        if (color == null && name.equals("tx1")) {
            color = colors.get("dk1");
        }
        return color == null ? ArgbColor.getDefault() : color;
    }

    // amount of the colour, the rest white: tint(c, 0.75) keeps three quarters of c.
    public ArgbColor tint(ArgbColor color, double amount) {
        return mix(color, amount, 255);
    }

    // amount of the colour, the rest black.
    public ArgbColor shade(ArgbColor color, double amount) {
        return mix(color, amount, 0);
    }

    private static ArgbColor mix(ArgbColor c, double amount, int with) {
        // Each channel is c*amount + with*(1-amount), rounded, and alpha is kept; for example,
        // shading 200 by 0.25 gives 50.
        int r = (int) Math.round(c.getRed() * amount + with * (1 - amount));
        int g = (int) Math.round(c.getGreen() * amount + with * (1 - amount));
        int b = (int) Math.round(c.getBlue() * amount + with * (1 - amount));
        return ArgbColor.fromArgb(c.getAlpha() << 24 | r << 16 | g << 8 | b);
    }
}
