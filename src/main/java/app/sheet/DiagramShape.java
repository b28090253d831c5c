/*
 * A diagram shape that owns a layout, which is created when the shape is built.
 */
package app.sheet;

/**
 * A diagram (SmartArt): its shapes come from a layout.
 */
public class DiagramShape extends ShapeObject {
    public DiagramLayout layout = new DiagramLayout();

    public DiagramShape(SheetPages sheet, Object parent) {
        // Passes 30 to the ShapeObject constructor.
        super(sheet, 30, parent);
    }

    public DiagramLayout getLayout() {
        return layout;
    }
}
