/*
 * Group element; add passes each child to ShapeGroup.addChild.
 */
package app.sheet.core.render;

import app.sheet.render.shapes.ShapeGroup;

/**
 * A group of the page model built from cell content.
 */
public class GroupElement extends ShapeGroup {
    public void add(Object child) {
        addChild(child);
    }
}
