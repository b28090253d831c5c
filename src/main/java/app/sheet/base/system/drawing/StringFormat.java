/*
 * Alignment codes for drawing text in a box, kept as two public ints with no range check.
 */
package app.sheet.base.system.drawing;

/**
 * Text layout in a box: alignment 0 near, 1 center, 2 far, horizontally and vertically.
 */
public class StringFormat {
    public int alignment;
    public int lineAlignment;

    public StringFormat(int alignment, int lineAlignment) {
        this.alignment = alignment;
        this.lineAlignment = lineAlignment;
    }
}
