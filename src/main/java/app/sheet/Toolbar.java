/*
 * A toolbar tied to a context, a shape model and a kind, visible by default; dispose drops only
 * the model reference and leaves the context and kind set.
 */
package app.sheet;

public class Toolbar implements ToolbarView {
    public ModelContext context;
    public ShapeModel model;
    public int kind;
    public boolean visible = true;

    public Toolbar(ModelContext context, ShapeModel model, int kind) {
        this.context = context;
        this.model = model;
        this.kind = kind;
    }

    public boolean isVisible() {
        return visible;
    }

    public void dispose() {
        model = null;
    }
}
