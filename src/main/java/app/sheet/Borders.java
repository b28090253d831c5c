/*
 * Keeps the four Border objects of a cell style in fixed slots and copies them deeply.
 */
package app.sheet;

/**
 * The four borders of a cell style, addressed by 1 left, 2 right, 4 top, 8 bottom.
 */
public class Borders {
    private final Border[] borders = { new Border(), new Border(), new Border(), new Border() };

    public Border getBorder(int type) {
        // Only the single bit values 1, 2, 4 and 8 are accepted; a combined or empty value such as
        // 3 or 0 throws IllegalArgumentException.
        switch (type) {
            case 1:
                return borders[0];
            case 2:
                return borders[1];
            case 4:
                return borders[2];
            case 8:
                return borders[3];
            default:
                throw new IllegalArgumentException("Invalid border type: " + type);
        }
    }

    public Borders copy() {
        // The new Borders starts with fresh Border objects, and line style and color are copied
        // into them, so the copy shares no Border with this one.
        Borders copy = new Borders();
        for (int i = 0; i < 4; i++) {
            copy.borders[i].lineStyle = borders[i].lineStyle;
            copy.borders[i].color.setFrom(borders[i].color);
        }
        return copy;
    }
}
