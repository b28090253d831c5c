/*
 * Lets callers reach a shape's properties without knowing its concrete class, as Page does.
 */
package app.sheet;

public interface PageAccessor {
    ShapeProperties getShapeProperties();
}
