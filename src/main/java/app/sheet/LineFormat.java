/*
 * Adapts a ShapeFormat as a shape's outline. The line type maps onto the fill type, and the weight
 * maps onto the pixel width of the line style.
 */
package app.sheet;

/**
 * The outline of a shape: its type (0 none, 1 solid) and weight in points.
 */
public class LineFormat extends ShapeFormat {
    public LineFormat(ShapeFormat parent) {
        super(parent.owner, parent.index);
        // Takes the parent's colorDirty before setColor runs on the new format.
        colorDirty = parent.colorDirty;
        setColor(ArgbColor.getDefault());
    }

    public int getType() {
        return getFillType();
    }

    public void setType(int type) {
        setFillType(type);
    }

    // Points; the line style keeps pixels at the screen resolution.
    public double getWeight() {
        // At 96 dpi a 4-pixel width reads as 4 * 72 / 96 = 3 points; setWeight does the inverse.
        return getOrCreateLineStyle().width * 72.0 / ScreenInfo.getDpi();
    }

    public void setWeight(double points) {
        getOrCreateLineStyle().width = points * ScreenInfo.getDpi() / 72.0;
    }
}
