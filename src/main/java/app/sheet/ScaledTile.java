/*
 * Draws a rectangular tile with two inner vertical lines at one eighth of its width in from each
 * side. Any bounds passed to setBounds are first narrowed to the space between those lines.
 * Drawing saves the canvas state, fills and outlines the tile, then draws its content and restores
 * the state.
 */
package app.sheet;

public class ScaledTile extends TileShape {

    public ScaledTile(CanvasTarget target, float left, float top, ShapeModel shapeModel) {
        super(target, left, top, shapeModel);
    }

    @Override
    public void setBounds(app.sheet.platform.runtime.drawing.Rect bounds) throws Exception {
        // The parent only ever receives the narrowed rectangle, so the stored bounds cover the
        // space between the inner lines rather than the full tile.
        super.setBounds(scaleBounds(bounds));
    }

    // Narrows the bounds to the middle three quarters of the width.
    public final app.sheet.platform.runtime.drawing.Rect scaleBounds(app.sheet.platform.runtime.drawing.Rect bounds) {
        // For example, x = 0 and width 80 give left = 0 + 0.125 × 80 = 10 and width 0.75 × 80 =
        // 60, so the result spans 10 to 70 with y and height unchanged.
        float left = bounds.getX() + 0.125F * bounds.getWidth();
        float top = bounds.getY();
        float width = 0.75F * bounds.getWidth();
        float height = bounds.getHeight();
        return new app.sheet.platform.runtime.drawing.Rect(left, top, width, height);
    }

    @Override
    public void draw() throws Exception {
        float left = x;
        float top = y;
        float width = model.getSize().getWidth();
        float height = model.getSize().getHeight();
        app.sheet.platform.runtime.drawing.Rect bounds = new app.sheet.platform.runtime.drawing.Rect(left, top, width, height);
        // The state saved here is restored only after drawContent runs, so the hint set next also
        // applies to the content.
        app.sheet.platform.runtime.drawing.drawing2d.GraphicsState state = canvas.save();
        canvas.setHint(4, true);
        app.sheet.platform.runtime.drawing.drawing2d.ShapePath path = new app.sheet.platform.runtime.drawing.drawing2d.ShapePath();
        path.addRectangle(bounds);
        // The brush and stroke are built even when fill or line is empty; the isEmpty checks
        // decide only whether they are used.
        app.sheet.platform.runtime.drawing.Brush brush = PaintFactory.createBrush(model.getFill(), path);
        app.sheet.graphics.stroke.StrokeRenderer stroke = PaintFactory.createStroke(model.getLine());
        if (!model.getFill().isEmpty()) {
            canvas.fillRectangle(brush, bounds);
        }
        if (!model.getLine().isEmpty()) {
            canvas.drawRectangle(stroke, left, top, width, height);
            CanvasTarget target = canvas;
            // These lines sit at 0.125 and 0.875 of the width, the same edges that scaleBounds
            // keeps.
            float leftLineX = 0.125F * width + left;
            float bottom = top + height;
            target.drawLine(stroke, leftLineX, top, leftLineX, bottom);
            CanvasTarget rightTarget = canvas;
            rightTarget.drawLine(stroke, left + 0.875F * width, top, left + 0.875F * width, bottom);
        }
        drawContent();
        canvas.restore(state);
    }
}
