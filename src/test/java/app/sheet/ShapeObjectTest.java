/*
 * Exercises ShapeObject placement and drawing format on one WorkbookSheet. Sizes are measured from
 * the sheet's column widths and row heights, anchors move as rows are inserted or deleted, and
 * anchor modes are converted with applyAnchorMode. setPlacement's first argument is the mode, as
 * the tests use it: 2 for the two-cell rectangle, 1 for one-cell and 0 for absolute. Two tests
 * cover format: a LineFormat is turned into a StrokeRenderer, and a copied ShapeFormat keeps its
 * own colour and its own colour stops.
 */
package app.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sheet.graphics.core.geom.shape.ArrowHead;
import app.sheet.render.shapes.StrokeRenderer;

import org.junit.Test;

public class ShapeObjectTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts from a fresh sheet
     * with default column widths and row heights.
     */
    private final WorkbookSheet sheet = new WorkbookSheet(new Workbook());

    private ShapeObject rectangle() {
        ShapeObject shape = new ShapeObject(sheet.getDrawings(), 2, null);
        // Rows 2 to 5, columns 1 to 3, with 10 pixels into the first column.
        shape.setPlacement(2, 2, 0, 1, 10, 5, 0, 3, 0);
        return shape;
    }

    @Test
    public void anchoredShapeMovesWithRowsAndMeasuresCells() {
        ShapeObject shape = rectangle();
        // Columns are 64 pixels wide by default: 2 columns less the 10-pixel offset.
        assertEquals(118, shape.getWidthPixels());
        // Rows are 12.75 points, 17 pixels, high.
        assertEquals(51, shape.getHeightPixels());

        // Rows inserted inside the shape stretch it: the end row moves from 5 to 8.
        shape.shiftByRows(4, 3, sheet, false);
        // The start row stays at 2 because the insertion at row 4 lies below it.
        assertEquals(2, shape.getProperties().getAnchor().getStartRow());
        assertEquals(8, shape.getProperties().getAnchor().getEndRow());

        // Rows inserted above it move it whole.
        shape.shiftByRows(0, 2, sheet, false);
        // Both ends move by the 2 inserted rows: the start goes from 2 to 4 and the end from 8 to
        // 10.
        assertEquals(4, shape.getProperties().getAnchor().getStartRow());
        assertEquals(10, shape.getProperties().getAnchor().getEndRow());

        // As a one-cell anchor the end offsets hold the size in pixels.
        shape.applyAnchorMode(1);
        assertEquals(118.0, shape.getProperties().getAnchor().getEndColumnOffset(), 0.0);
        // Going back to mode 2 recomputes the end cell from the stored size: column 1 starts at
        // 64, plus the 10-pixel offset and the 118-pixel width, gives 192 = 3 * 64, the start of
        // column 3.
        shape.applyAnchorMode(2);
        assertEquals(3, shape.getProperties().getAnchor().getEndColumn());
        // The two-cell anchor still spans columns 1 to 3, so the new width of column 2 feeds the
        // measurement: 54 pixels left in column 1 plus 100 gives 154.
        sheet.getSheetDataTable().setColumnWidthPixels(2, 100);
        assertEquals(154, shape.getWidthPixels());
    }

    @Test
    public void lineFormatBecomesStroke() {
        ShapeObject shape = rectangle();
        LineFormat line = shape.getFormatCache().getLine();
        // Width 1.5 comes back as 2.0 in the stroke, the same 4/3 points-to-pixels ratio that
        // turns a 12.75-point row into 17 pixels.
        line.setWeight(1.5);
        LineStyle style = line.getOrCreateLineStyle();
        style.dashType = 2;
        style.tailType = 1;
        style.joinType = 1;
        line.setColor(ArgbColor.fromArgb(0xff3366cc));

        StrokeRenderer stroke = line.createRenderer();
        assertEquals(2.0f, stroke.getWidth(), 0.0f);
        // The style codes are mapped, not copied: dashType 2 becomes the pattern {8, 3}, joinType
        // 1 becomes join 2, and tailType 1 puts an ArrowHead in the custom end cap.
        assertArrayEquals(new float[] { 8, 3 }, stroke.dashPattern, 0.0f);
        assertEquals(2, stroke.join);
        assertTrue(stroke.getCustomEndCap() instanceof ArrowHead);
        assertEquals(255, stroke.getEndCap());
        assertEquals(0xff3366cc, ((app.sheet.base.system.drawing.SolidBrush) stroke.getBrush()).color.argb);

        // A line without fill gives a stroke without colour.
        line.setType(0);
        assertTrue(((app.sheet.base.system.drawing.SolidBrush) line.createRenderer().getBrush()).color.isEmpty());
    }

    @Test
    public void oneCellShapeSnapsToDeletedRows() {
        // A negative count in shiftByRows deletes rows from the given row, so 2 with -3 removes
        // rows 2, 3 and 4, and start row 3 lies inside them.
        ShapeObject shape = new ShapeObject(sheet.getDrawings(), 2, null);
        // One-cell anchor at row 3, 5 pixels down, and column 1, 10 pixels in.
        shape.setPlacement(1, 3, 5, 1, 10, 6, 0, 3, 0);
        // Rows 2 to 4 go: the start moves to row 2 at offset 0, the column offset stays.
        shape.shiftByRows(2, -3, sheet, false);
        ClientAnchor anchor = shape.getProperties().getAnchor();
        assertEquals(2, anchor.getStartRow());
        assertEquals(0.0, anchor.getStartRowOffset(), 0.0);
        assertEquals(10.0, anchor.getStartColumnOffset(), 0.0);
    }

    @Test
    public void absoluteShapeEndsAtLeftPlusWidth() {
        ShapeObject shape = new ShapeObject(sheet.getDrawings(), 2, null);
        shape.setPlacement(0, 2, 0, 1, 10, 5, 0, 3, 0);
        // Left edge at 74 pixels and 118 wide: the right edge is at 192 pixels, the start of
        // column 3.
        assertEquals(74, shape.getLeftEdge());
        // The absolute shape gets the same 118-pixel width as the two-cell rectangle with the same
        // cells.
        assertEquals(118, shape.getWidthPixels());
        // 74 + 118 = 192 falls exactly on the border between columns 2 and 3, so the right edge is
        // reported as column 3 at offset 0, not as column 2 at offset 64.
        assertEquals(3, shape.getRightEdgeColumn());
        assertEquals(0, shape.getRightEdgeOffset());
    }

    @Test
    public void copiedFormatKeepsItsColorAndItsOwnGroup() {
        ArgbColor red = ArgbColor.fromArgb(0xffff0000);
        ShapeFormat format = new ShapeFormat(new Theme(), 1);
        format.resolveThemeColor();
        // Red is applied after a first resolve of the theme colour; the copy below must carry red
        // over, not the theme value.
        format.applyFill(red);
        ShapeFormat copy = (ShapeFormat) format.copyFormat();
        // Drawing the copy resolves it, which must not bring back the theme colour.
        copy.resolveThemeColor();
        assertEquals(red, copy.getColor());

        ColorStop stop = new ColorStop(red, 0.0);
        stop.colorRef = new ColorRef();
        ShapeFormat grouped = new ShapeFormat(new Theme(), 1);
        grouped.getOrCreateGroup().getStops().stops.add(stop);
        // Filling the copy blue leaves the original's first stop red, so copyFormat gives the copy
        // its own group and stops rather than sharing the original's.
        ShapeFormat groupedCopy = (ShapeFormat) grouped.copyFormat();
        groupedCopy.applyFill(ArgbColor.fromArgb(0xff0000ff));
        assertEquals(red, grouped.getGroupFormat().getStops().getStop(0).color);
        assertEquals(0xff0000ff, groupedCopy.getGroupFormat().getStops().getStop(0).color.argb);
    }
}
