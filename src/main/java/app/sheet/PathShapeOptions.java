/*
 * Lets a caller hand a ready RenderShape to PathShapeRenderer; if it is left null, the renderer
 * makes its own.
 */
package app.sheet;

/**
 * What a path painter draws: the shape, set by the caller.
 */
public class PathShapeOptions {
    public RenderShape shape;
}
