/*
 * Holds a style index, zero until set.
 */
package app.sheet;

/**
 * A cell style of a pivot format.
 */
public class FormatStyle {
    public int styleIndex;
}
