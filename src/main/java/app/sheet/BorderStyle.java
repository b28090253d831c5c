package app.sheet;

/**
 * The border part of a FormatPair.
 */
public class BorderStyle {
}
