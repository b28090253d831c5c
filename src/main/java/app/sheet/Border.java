/*
 * One mutable edge of a cell style: a line style code and its color, which Borders.copy copies
 * field by field.
 */
package app.sheet;

public class Border {
    // 0 none, 1 thin, 2 medium, 3 dashed, 4 dotted, 5 thick, 6 double, 7 hair, 8..13 the
    // medium and dash-dot variants.
    public int lineStyle;
    public final ColorValue color = new ColorValue();

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }
}
