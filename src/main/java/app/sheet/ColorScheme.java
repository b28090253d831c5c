package app.sheet;

import java.util.HashMap;

/**
 * The colours of a theme by name (dk1, lt1, tx1, accent1..accent6, ...).
 */
public class ColorScheme {
    public final HashMap<String, Color2> colors = new HashMap<String, Color2>();
    private static final ColorScheme CURRENT = new ColorScheme();

    static {
        CURRENT.colors.put("dk1", Color2.fromArgb(0xff000000));
        CURRENT.colors.put("lt1", Color2.fromArgb(0xffffffff));
        CURRENT.colors.put("accent1", Color2.fromArgb(0xff4472c4));
    }

    // The scheme of the default theme: black and white, blue first accent.
    public static ColorScheme current() {
        return CURRENT;
    }

    public Color2 getColor(String name) {
        Color2 color = colors.get(name);
        if (color == null && name.equals("tx1")) {
            color = colors.get("dk1");
        }
        return color == null ? Color2.getDefault() : color;
    }

    // amount of the colour, the rest white: tint(c, 0.75) keeps three quarters of c.
    public Color2 tint(Color2 color, double amount) {
        return mix(color, amount, 255);
    }

    // amount of the colour, the rest black.
    public Color2 shade(Color2 color, double amount) {
        return mix(color, amount, 0);
    }

    private static Color2 mix(Color2 c, double amount, int with) {
        int r = (int) Math.round(c.getRed() * amount + with * (1 - amount));
        int g = (int) Math.round(c.getGreen() * amount + with * (1 - amount));
        int b = (int) Math.round(c.getBlue() * amount + with * (1 - amount));
        return Color2.fromArgb(c.getAlpha() << 24 | r << 16 | g << 8 | b);
    }
}
