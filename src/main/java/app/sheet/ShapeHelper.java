/*
 * Static helpers shared by shape code: reading a cell as a control value, seeding new fill and
 * line formats from a shape's option table, and two simple tests.
 */
package app.sheet;

/**
 * Defaults and values of shapes that several shape kinds share.
 */
public final class ShapeHelper {
    private ShapeHelper() {
    }

    // The value a control takes from a cell: the number, the boolean, else the text.
    public static Object cellValue(Cell cell) {
        // Type 0 gives a boxed Boolean and types 1 and 4 a boxed Double; every other type,
        // including unknown ones, falls back to the string value.
        switch (cell.getType()) {
            case 0:
                return cell.getBoolValue();
            case 1:
            case 4:
                return cell.getDoubleValue();
            default:
                return cell.getStringValue();
        }
    }

    // A new fill is solid white unless the shape has no fill (option 447 bit 4 off).
    public static void initFill(ShapeObject shape, FillFormat fill) {
        // getBit defaults to true, so a shape with option 447 unset gets type 1 and only an
        // explicit off gives 0. The colour is set to white either way.
        fill.setType(shape.getProperties().getOptions().getBit(447, 4, true) ? 1 : 0);
        fill.getColorFormat().setColor(ArgbColor.fromArgb(0xffffffff));
    }

    // A new line is solid black, 0.75 points, unless the shape has no line.
    public static void initLine(ShapeObject shape, LineFormat line) {
        // The line type follows hasLine, which also reads as on when option 511 is unset.
        line.setType(new ShapeLineState(shape).hasLine() ? 1 : 0);
        line.setWeight(0.75);
    }

    public static boolean isRenderable(ControlBinding binding) {
        return binding.rendered;
    }

    // Comments (type 24) and their notes are kept apart from the other shapes.
    public static boolean skipsNote(int type) {
        return type == 24;
    }
}
