/*
 * Decides which of two borders on a shared edge wins, ranking line styles through a fixed weight
 * table.
 */
package app.sheet;

/**
 * Where two cells share an edge, the heavier border is drawn.
 */
public final class BorderRules {
    // Weight of each line style 0..13, lightest first; double counts as the heaviest.
    private static final int[] WEIGHT = { 0, 6, 11, 5, 2, 12, 13, 1, 10, 4, 9, 3, 7, 8 };

    private BorderRules() {
    }

    public static boolean shouldReplace(int ownLineStyle, int otherLineStyle) {
        // True only when the other style is strictly heavier. Thin (1, weight 6) against dashed
        // (3, weight 5) keeps thin, and equal weights keep the own style.
        return weight(otherLineStyle) > weight(ownLineStyle);
    }

    private static int weight(int lineStyle) {
        // Out-of-range codes weigh 0, the same as no border.
        return lineStyle >= 0 && lineStyle < WEIGHT.length ? WEIGHT[lineStyle] : 0;
    }
}
