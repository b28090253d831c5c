/*
 * Holds a colour, which starts as ArgbColor.none(), and a size that is 0 until set.
 */
package app.sheet;

/**
 * The glow and soft-edge outline effects of a shape.
 */
public class OutlineFormat {
    public ArgbColor color = ArgbColor.none();
    public double size;
}
