/*
 * A view of one unit in a sheet context, with its own ViewStyle. After dispose, both unit and
 * style are null, so getStyle then returns null.
 */
package app.sheet;

public class View implements ViewModel {
    public SheetContext context;
    public Unit unit;
    public int kind;
    public ViewStyle style = new ViewStyle();

    public View(SheetContext context, Unit unit, int kind) {
        this.context = context;
        this.unit = unit;
        this.kind = kind;
    }

    public ViewStyle getStyle() {
        return style;
    }

    public void dispose() {
        unit = null;
        style = null;
    }
}
