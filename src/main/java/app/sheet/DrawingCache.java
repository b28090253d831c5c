/*
 * Holds one cached layout object for a drawn text.
 */
package app.sheet;

/**
 * What drawing a text computed and can reuse until the text changes.
 */
public class DrawingCache {
    public Object layout;
}
