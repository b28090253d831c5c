/*
 * Holds its owner as an untyped reference, null until set.
 */
package app.sheet;

/**
 * What a format state belongs to: a text body, a shape or a cell.
 */
public class FormatOwner {
    public Object owner;
}
