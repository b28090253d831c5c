/*
 * Holds a context, a unit and a kind given at construction; dispose drops only the unit reference.
 */
package app.sheet;

public class HealthBar implements HealthBarModel {
    public SheetContext context;
    public Unit unit;
    public int kind;

    public HealthBar(SheetContext context, Unit unit, int kind) {
        this.context = context;
        this.unit = unit;
        this.kind = kind;
    }

    public void dispose() {
        unit = null;
    }
}
