/*
 * An abstract drawing brush whose subclasses implement deepClone to return a copy as a Brush.
 */
package app.sheet.base.system.drawing;

public abstract class Brush {
    public abstract Brush deepClone();
}
