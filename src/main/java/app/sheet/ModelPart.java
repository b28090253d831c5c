/*
 * A fill and line format that belongs to a model context rather than to a theme.
 */
package app.sheet;

/**
 * A formatted part of a model element (layout, data points, overlay): a fill and line format
 * whose type 0 means not drawn.
 */
public class ModelPart extends ShapeFormat {
    public final ModelContext context;
    public int type = 1;

    public ModelPart(ModelContext context) {
        super((Theme) null, 0);
        this.context = context;
        // Starts clean: colorDirty is cleared after the superclass constructor has run.
        this.colorDirty = false;
    }

    public void setType(int type) {
        this.type = type;
        // Keeps type and the fill type in step.
        setFillType(type);
    }
}
