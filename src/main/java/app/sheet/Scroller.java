/*
 * Holds a shape model and the content it scrolls; dispose drops both, after which getContent
 * returns null.
 */
package app.sheet;

public class Scroller implements ScrollerModel {
    public ShapeModel model;
    public Object content;

    public Scroller(ShapeModel model) {
        this.model = model;
    }

    public Object getContent() {
        return content;
    }

    public void dispose() {
        content = null;
        model = null;
    }
}
