/*
 * A scroll bar control shape with a default range of 0 to 100 and a current value.
 */
package app.sheet;

public class ScrollBar extends ShapeObject {
    public int min;
    public int max = 100;
    public int value;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ScrollBar(SheetPages sheet, Object parent) {
        // Passes a fixed type code and the parent on to ShapeObject.
        super(sheet, 17, parent);
    }
}
