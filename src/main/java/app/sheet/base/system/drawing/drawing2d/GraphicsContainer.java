package app.sheet.base.system.drawing.drawing2d;

/**
 * A saved drawing state, handed back to restore it.
 */
public class GraphicsContainer {
}
