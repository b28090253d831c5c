/*
 * Holds one shape and the comment strings kept for it, in the order they were added.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The threaded comments on a shape.
 */
public class CommentSet {
    public final ShapeObject shape;
    public final ArrayList<String> comments = new ArrayList<String>();

    public CommentSet(ShapeObject shape) {
        this.shape = shape;
    }
}
