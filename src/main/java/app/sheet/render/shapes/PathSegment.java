/*
 * The common abstract base of the arc, polyline and Bézier-run segments in a figure.
 */
package app.sheet.render.shapes;

public abstract class PathSegment {
}
