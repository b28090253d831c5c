/*
 * A counter that holds an integer value for a unit within a sheet context.
 */
package app.sheet;

public class Counter implements CounterModel {
    public SheetContext context;
    public Unit unit;
    public int value;

    public Counter(SheetContext context, Unit unit) {
        this.context = context;
        this.unit = unit;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void dispose() {
        // Only the unit reference is dropped. The context and the value stay.
        unit = null;
    }
}
