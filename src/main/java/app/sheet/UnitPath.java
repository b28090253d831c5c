/*
 * A path part of one Unit in a sheet context; its only state is an active flag, which is false
 * until setActive changes it.
 */
package app.sheet;

public class UnitPath implements PathModel {
    public final SheetContext context;
    public final Unit unit;
    public boolean active;

    public UnitPath(SheetContext context, Unit unit) {
        this.context = context;
        this.unit = unit;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
