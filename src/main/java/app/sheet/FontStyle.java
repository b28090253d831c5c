package app.sheet;

/**
 * The font part of a FormatPair.
 */
public class FontStyle {
}
