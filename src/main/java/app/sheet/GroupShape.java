/*
 * A shape created with type code 0 that holds its children and a child frame; both objects are
 * fixed and returned for callers to change in place.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A group of shapes. The children place themselves in the child frame, a coordinate box that maps
 * onto the group's own box.
 */
public class GroupShape extends ShapeObject {
    /**
     * Left and top are doubles, while width and height are whole numbers.
     */
    public static class Frame {
        public double left;
        public double top;
        public int width;
        public int height;
    }

    public final Frame childFrame = new Frame();
    public final ArrayList<ShapeObject> children = new ArrayList<ShapeObject>();

    public GroupShape(SheetPages sheet, Object parent) {
        super(sheet, 0, parent);
    }

    public Frame getChildFrame() {
        return childFrame;
    }

    public ArrayList<ShapeObject> getChildren() {
        return children;
    }
}
