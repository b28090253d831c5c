/*
 * Draws a shape from fixed custom-geometry tables on a 21600 by 21600 coordinate space, with three
 * adjustable sizes that default to 13000, 19400 and 14400. draw truncates the shape's bounds to
 * whole numbers and saves the canvas state before setting canvas flag 4. It then merges the
 * shape's adjust values into the sizes and builds a CustomGeometry from the tables. The fill is
 * resolved against the current colour scheme when needed, the shape is painted with its line and
 * fill settings, finishShape runs, and the saved canvas state is restored last.
 */
package app.sheet;

import app.sheet.drawing.core.ValueUtils;
import app.sheet.drawing.core.geom.IntPoint;
import app.sheet.drawing.core.geom.Rect;
import app.sheet.base.system.drawing.drawing2d.GraphicsContainer;
import java.util.ArrayList;

public class TableBuildTask extends ShapeRenderer {
    /**
     * The static tables are shared by every instance and passed to CustomGeometry as they are, so
     * changing an entry changes every later draw.
     */
    public static IntPoint[] baseEntries = new IntPoint[]{new IntPoint(0, 0), new IntPoint(-2147483643, 43200), new IntPoint(0, 21600), new IntPoint(-2147483633, -2147483635), new IntPoint(-2147483642, 0), new IntPoint(-2147483634, 43200), new IntPoint(-2147483633, -2147483635), new IntPoint(-2147483642, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483643, 43200), new IntPoint(-2147483639, 0), new IntPoint(-2147483637, -2147483646), new IntPoint(-2147483631, -2147483646), new IntPoint(-2147483629, 21600), new IntPoint(-2147483630, -2147483646), new IntPoint(-2147483632, -2147483646), new IntPoint(-2147483642, 0), new IntPoint(-2147483634, 43200), new IntPoint(-2147483632, -2147483646), new IntPoint(-2147483640, 0), new IntPoint(-2147483639, 0)};
    public static int[] levelCodes = new int[]{42244, 41732, 1, 24576, 32770, 42244, 4, 41732, 1, 24576, 32768};
    public static IntPoint[] edgeEntries = new IntPoint[]{new IntPoint(-2147483633, 0), new IntPoint(-2147483626, 21600), new IntPoint(-2147483631, -2147483646), new IntPoint(-2147483629, 21600), new IntPoint(-2147483630, -2147483646)};
    public static ShapeFormula[] tileEntries = new ShapeFormula[]{new ShapeFormula(8192, 327, 0, 0), new ShapeFormula(8192, 328, 0, 0), new ShapeFormula(8192, 329, 0, 0), new ShapeFormula(32768, 21600, 0, 328), new ShapeFormula(32768, 21600, 0, 329), new ShapeFormula(24576, 327, 1027, 0), new ShapeFormula(57344, 328, 328, 1031), new ShapeFormula(8192, 327, 21600, 0), new ShapeFormula(24576, 1033, 1030, 0), new ShapeFormula(8193, 1029, 1, 2), new ShapeFormula(40975, 1028, 21600, 1033), new ShapeFormula(24576, 1034, 1033, 0), new ShapeFormula(24591, 1030, 1029, 21600), new ShapeFormula(32768, 21600, 0, 1036), new ShapeFormula(24576, 1029, 1030, 0), new ShapeFormula(8193, 1038, 1, 2), new ShapeFormula(24576, 1035, 1030, 0), new ShapeFormula(40960, 1035, 0, 1027), new ShapeFormula(24576, 1040, 1027, 0), new ShapeFormula(24576, 1039, 1033, 0), new ShapeFormula(8193, 327, 2, 7), new ShapeFormula(40960, 328, 0, 1044), new ShapeFormula(8193, 1030, 1, 2)};
    public static ShapeTextRect[] pairEntries = new ShapeTextRect[]{new ShapeTextRect(-2147483628, 2900, -2147483627, 18700)};
    /**
     * Per-instance sizes for the three adjustable formula ids; draw replaces this array whenever
     * the shape has adjust values, and later draws on the same instance start from the replaced
     * values.
     */
    public int[] defaultSizes = new int[]{13000, 19400, 14400};

    public TableBuildTask(CanvasTarget target, float centerX, float centerY, ShapeOptions options) {
        super(target, centerX, centerY, options);
    }

    @Override
    public void draw() throws Exception {
        // Bounds are truncated toward zero, so 10.9 becomes 10 for both the painter and the
        // rectangle.
        int left = (int)this.shape.getLeft();
        int top = (int)this.shape.getTop();
        int width = (int)this.shape.getWidth();
        int height = (int)this.shape.getHeight();
        Rect bounds = new Rect(left, top, width, height);
        // The state is saved before flag 4 is set, so the restore at the end also undoes the flag.
        GraphicsContainer savedState = this.canvas.saveState();
        this.canvas.setFlag(4, true);
        ArrayList list = this.shape.adjustList.values;
        // With no adjust values, defaultSizes is left as it stands.
        if (list.size() > 0) {
            // The first size keeps 13000 unless a branch overrides it; every branch assigns the
            // second and third sizes.
            int first = 13000;
            int second;
            int third;
            // adjust values are matched to the formula ids 327, 328 and 329
            switch (list.size()) {
                // A single value fills the slot its id names: 327 sets the first size, 328 the
                // second, and any other id the third. For example, id 329 with value 15000 gives
                // {13000, 19400, 15000}.
                case 1: {
                    if (((AdjustValue)list.get(0)).getId() != 327) {
                        int id = ((AdjustValue)list.get(0)).getId();
                        Integer value = ((AdjustValue)list.get(0)).getValue();
                        if (id == 328) {
                            second = ValueUtils.toInt(value);
                            third = 14400;
                        } else {
                            third = ValueUtils.toInt(value);
                            second = 19400;
                        }
                    } else {
                        first = ValueUtils.toInt(((AdjustValue)list.get(0)).getValue());
                        second = 19400;
                        third = 14400;
                    }
                    break;
                }
                case 2: {
                    // Two values are only recognised in ascending id order: (327, 328), (327, 329)
                    // or (328, 329), each leaving the missing slot at its default.
                    if (((AdjustValue)list.get(0)).getId() == 327 && ((AdjustValue)list.get(1)).getId() == 328) {
                        first = ValueUtils.toInt(((AdjustValue)list.get(0)).getValue());
                        second = ValueUtils.toInt(((AdjustValue)list.get(1)).getValue());
                        third = 14400;
                    } else if (((AdjustValue)list.get(0)).getId() == 327 && ((AdjustValue)list.get(1)).getId() == 329) {
                        first = ValueUtils.toInt(((AdjustValue)list.get(0)).getValue());
                        third = ValueUtils.toInt(((AdjustValue)list.get(1)).getValue());
                        second = 19400;
                    } else if (((AdjustValue)list.get(0)).getId() != 328 || ((AdjustValue)list.get(1)).getId() != 329) {
                        second = 0;
                        first = 0;
                        third = 0;
                    } else {
                        // Pair (328, 329): the first size keeps 13000.
                        second = ValueUtils.toInt(((AdjustValue)list.get(0)).getValue());
                        third = ValueUtils.toInt(((AdjustValue)list.get(1)).getValue());
                    }
                    break;
                }
                case 3: {
                    // With three values the ids are not checked; the sizes are taken by list
                    // position.
                    first = ValueUtils.toInt(((AdjustValue)list.get(0)).getValue());
                    second = ValueUtils.toInt(((AdjustValue)list.get(1)).getValue());
                    third = ValueUtils.toInt(((AdjustValue)list.get(2)).getValue());
                    break;
                }
                // Four or more values are all ignored, giving exactly the default sizes.
                default: {
                    second = 19400;
                    third = 14400;
                }
            }
            this.defaultSizes = new int[]{first, second, third};
        }
        // The 21600 arguments set the coordinate space the tables are written in; the current
        // sizes go in as the adjust values.
        CustomGeometry geometry = new CustomGeometry(baseEntries, levelCodes, tileEntries, this.defaultSizes, pairEntries, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, edgeEntries);
        // An unresolved fill is resolved against the current colour scheme before its colour is
        // read for the painter.
        if (this.shape.getFill().isUnresolved()) {
            this.shape.getFill().resolve(ColorScheme.current());
        }
        // The painter gets the truncated bounds, the line colour and width and the resolved fill
        // colour, and the shape's effect is set before painting.
        CustomShapePainter painter = new CustomShapePainter(105, left, top, width, height, this.shape.getLine().getColor(), this.shape.getLine().getWidth(), this.shape.getFill().getColor(), geometry);
        painter.setEffect(this.shape.getEffect());
        painter.paint(this.canvas, this.shape, bounds);
        // finishShape runs while flag 4 from above is still in effect, since the saved state is
        // restored only afterwards.
        super.finishShape();
        this.canvas.restoreState(savedState);
    }
}
