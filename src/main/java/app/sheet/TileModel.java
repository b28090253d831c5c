/*
 * The size starts at zero by zero, and the fill and outline paints are final fields, so callers
 * change their color and width in place.
 */
package app.sheet;

import app.sheet.base.system.drawing.SizeF;

/**
 * What a tile draws: its size, fill and outline.
 */
public class TileModel {
    public static class Paint {
        public ArgbColor color = ArgbColor.none();
        public float width = 1;

        /**
         * Empty when the color is empty or fully transparent, or the width is zero or less; for
         * example, width 0 hides even an opaque line.
         */
        public boolean isEmpty() {
            return color.isEmpty() || color.getAlpha() == 0 || width <= 0;
        }
    }

    public SizeF size = new SizeF(0, 0);
    public final Paint fill = new Paint();
    public final Paint line = new Paint();

    public SizeF getSize() {
        return size;
    }

    public Paint getFill() {
        return fill;
    }

    public Paint getLine() {
        return line;
    }
}
