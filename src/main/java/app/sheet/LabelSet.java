/*
 * Holds the label strings of one kind for a shape model within a model context.
 */
package app.sheet;

import java.util.ArrayList;

public class LabelSet implements Labels {
    public ModelContext context;
    public ShapeModel model;
    public int kind;
    public ArrayList<String> items = new ArrayList<String>();

    public LabelSet(ModelContext context, ShapeModel model, int kind) {
        this.context = context;
        this.model = model;
        this.kind = kind;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * After dispose, getCount throws NullPointerException because items is null.
     */
    public void dispose() {
        items = null;
        model = null;
    }
}
