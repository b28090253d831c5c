/*
 * Turns an icon-set index into its name by table lookup; e.g. 0 gives "3Arrows" and 19 gives
 * "3Triangles", while a negative index or one above 19 gives null.
 */
package app.sheet;

public final class IconSets {
    private static final String[] NAMES = { "3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1", "3TrafficLights2", "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating", "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters", "3Stars", "5Boxes", "3Triangles" };

    private IconSets() {
    }

    // The name of the set in the file format; the icon images are stored under it.
    public static String getName(int iconSet) {
        return iconSet >= 0 && iconSet < NAMES.length ? NAMES[iconSet] : null;
    }
}
