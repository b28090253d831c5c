package app.sheet;

/**
 * An item of the sheet's ShapeList, placed over a cell area.
 */
public class ShapeItem extends Shape {
    // Set when the cells under the item were restyled, so its own format is applied again.
    public boolean styleChanged;
}
