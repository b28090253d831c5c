package app.sheet;

/**
 * The glow and soft-edge outline effects of a shape.
 */
public class OutlineFormat {
    public Color2 color = Color2.none();
    public double size;
}
