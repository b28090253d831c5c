/*
 * Tracks whether a model element's style set is in use through an integer mode that starts at 1.
 * Any non-zero mode counts as active and, through isReady, as ready.
 */
package app.sheet;

/**
 * A set of styles of a model element; mode 0 turns it off.
 */
public class StyleSet implements StyleSetModel {
    public final SheetContext context;
    public int mode = 1;

    public StyleSet(SheetContext context) {
        this.context = context;
    }

    public boolean isActive() {
        return mode != 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // A set is ready once it is active.
    public boolean isReady() {
        return isActive();
    }
}
