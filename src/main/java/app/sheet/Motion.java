/*
 * Holds a speed for a sheet context; dispose drops the reference to the context.
 */
package app.sheet;

public class Motion implements MotionModel {
    public SheetContext context;
    public float speed;

    public Motion(SheetContext context) {
        this.context = context;
    }

    public void dispose() {
        context = null;
    }
}
