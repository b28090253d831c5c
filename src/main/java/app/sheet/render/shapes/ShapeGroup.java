/*
 * A mutable node of the page model's tree. Children are stored as plain objects in insertion
 * order, so the nesting and the kinds of children are up to the callers.
 */
package app.sheet.render.shapes;

import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.drawing2d.Matrix;

import java.util.ArrayList;

/**
 * A node of the page model: child shapes under a transform and an optional clip.
 */
public class ShapeGroup {
    public final ArrayList<Object> children = new ArrayList<Object>();
    public Matrix transform;
    public Region clip;

    public void addChild(Object child) {
        children.add(child);
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the group.
     */
    public ArrayList<Object> getChildren() {
        return children;
    }

    public void setTransform(Matrix transform) {
        this.transform = transform;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setClip(Region clip) {
        this.clip = clip;
    }
}
