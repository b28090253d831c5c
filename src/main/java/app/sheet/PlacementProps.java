/*
 * Base of the placement kinds: subclasses say whether a shape may move, and copyFrom carries over
 * only the code.
 */
package app.sheet;

/**
 * How a shape moves and sizes with its cells; the code is the placement kind.
 */
public abstract class PlacementProps {
    public int code;

    public abstract boolean isMovable();

    public void copyFrom(PlacementProps source) {
        code = source.code;
    }

    public int getCode() {
        return code;
    }
}
