/*
 * Works out the colour of a stop that is tied to the fill.
 */
package app.sheet;

public final class ColorResolver {
    private ColorResolver() {
    }

    // A stop that refers to the placeholder colour takes the fill colour, tinted as it asks.
    public static ArgbColor resolve(ColorMap map, ArgbColor fill, ColorRef ref) {
        if (ref.tint >= 1.0) {
            return fill;
        }
        // For example, tint 0.5 on (200, 100, 0) gives (228, 178, 128): each channel is half its
        // value plus half of 255, rounded.
        return new ColorScheme().tint(fill, ref.tint);
    }
}
