/*
 * A Renderer bound to a model context; the superclass gets null for all four of its arguments.
 */
package app.sheet;

/**
 * Draws the model elements of a context; it has no document of its own.
 */
public class ModelRenderer extends Renderer {
    public final ModelContext context;

    public ModelRenderer(ModelContext context) {
        super(null, null, null, null);
        this.context = context;
    }
}
