/*
 * Subclasses implement draw, while drawContent is a hook that does nothing unless it is
 * overridden. Each tile starts with its own fresh TileModel. The bounds field stays null until
 * setBounds is called, so any drawing code that reads the bounds needs that call first.
 */
package app.sheet;

import app.sheet.base.system.drawing.RectangleF;

/**
 * Base of the tiles of a model: the canvas, the position x, y, what the tile draws, and the bounds
 * its content is laid out in.
 */
public abstract class TileShape {
    public CanvasTarget canvas;
    public float x;
    public float y;
    public ShapeModel shapeModel;
    public TileModel model = new TileModel();
    public RectangleF bounds;

    public TileShape(CanvasTarget canvas, float x, float y, ShapeModel shapeModel) {
        this.canvas = canvas;
        this.x = x;
        this.y = y;
        this.shapeModel = shapeModel;
    }

    public void setBounds(app.sheet.platform.runtime.drawing.Rect bounds) throws Exception {
        this.bounds = bounds;
    }

    public abstract void draw() throws Exception;

    // The content inside the bounds; a plain tile has none.
    public void drawContent() throws Exception {
    }
}
