package app.sheet.platform.runtime.drawing.drawing2d;

import app.sheet.base.system.drawing.drawing2d.GraphicsContainer;

/**
 * A saved drawing state of a tile's canvas.
 */
public class GraphicsState extends GraphicsContainer {
}
