/*
 * One callback contract: an implementation receives the AbstractCanvasRenderer it is attached to.
 */
package app.sheet;

public interface RenderListener {
    void attach(AbstractCanvasRenderer canvas);
}
