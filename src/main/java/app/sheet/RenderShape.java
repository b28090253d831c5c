/*
 * Holds the geometry and formatting a shape painter reads: position and size as floats, adjust
 * values pulled from a shape's option table, and nested Fill and Line objects. The fill starts
 * with no colour and can carry a scheme colour name until resolve swaps in the scheme's actual
 * colour. The line starts with the default colour and width 1. Fill and line are final fields, so
 * callers change them in place and never replace them.
 */
package app.sheet;

/**
 * A shape as a painter draws it: its box, adjust values, orientation (1 to 4), fill, line and
 * effect.
 */
public class RenderShape {
    public static class Fill {
        public ArgbColor color = ArgbColor.none();
        // True while the colour still names a scheme colour.
        public boolean unresolved;
        public String schemeColor;

        public boolean isUnresolved() {
            return unresolved;
        }

        public void resolve(ColorScheme scheme) {
            // Looks up schemeColor in the scheme, falling back to accent1 when no name is set,
            // then clears the flag; it does this whether or not the flag was set.
            color = scheme.getColor(schemeColor == null ? "accent1" : schemeColor);
            unresolved = false;
        }

        public ArgbColor getColor() {
            return color;
        }
    }

    public static class Line {
        public ArgbColor color = ArgbColor.getDefault();
        public float width = 1;

        public ArgbColor getColor() {
            return color;
        }

        public float getWidth() {
            return width;
        }
    }

    public float left;
    public float top;
    public float width;
    public float height;
    public int orientation = 1;
    public AdjustList adjustList = new AdjustList();
    public final Fill fill = new Fill();
    public final Line line = new Line();
    public Effect effect;

    public RenderShape(float left, float top) {
        this.left = left;
        this.top = top;
    }

    // Adjust values are the options 327 to 336 that are set.
    @SuppressWarnings("unchecked")
    public void readAdjustValues(ShapeOptions options) {
        // Walks ids 327 to 336 in order, so the list ends up in id order. Ids whose value is
        // missing or not a Number are skipped, and intValue truncates a fractional value, so 2.7
        // becomes 2. Each call appends to the existing list.
        for (int id = 327; id <= 336; id++) {
            Object value = options.values.get(id);
            if (value instanceof Number) {
                adjustList.values.add(new AdjustValue(id, ((Number) value).intValue()));
            }
        }
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public AdjustList getAdjustValues() {
        return adjustList;
    }

    public Fill getFill() {
        return fill;
    }

    public Line getLine() {
        return line;
    }

    public Effect getEffect() {
        return effect;
    }
}
