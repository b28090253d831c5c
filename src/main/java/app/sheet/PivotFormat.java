/*
 * Groups a format action, an area and a style; the area and style are created empty, so they are
 * not null at first.
 */
package app.sheet;

/**
 * A format of a pivot table area: action, area and style.
 */
public class PivotFormat {
    public int action;
    public PivotArea area = new PivotArea();
    public int formatIndex;
    public FormatStyle style = new FormatStyle();

    public FormatStyle getStyle() {
        return style;
    }
}
