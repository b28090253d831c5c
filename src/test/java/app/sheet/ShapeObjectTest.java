package app.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sheet.graphics.core.geom.shape.ArrowHead;
import app.sheet.render.shapes.StrokeRenderer;

import org.junit.Test;

public class ShapeObjectTest {
    private final Worksheet2 sheet = new Worksheet2(new Workbook());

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
        assertEquals(2, shape.getProperties().getAnchor().getStartRow());
        assertEquals(8, shape.getProperties().getAnchor().getEndRow());

        // Rows inserted above it move it whole.
        shape.shiftByRows(0, 2, sheet, false);
        assertEquals(4, shape.getProperties().getAnchor().getStartRow());
        assertEquals(10, shape.getProperties().getAnchor().getEndRow());

        // As a one-cell anchor the end offsets hold the size in pixels.
        shape.applyAnchorMode(1);
        assertEquals(118.0, shape.getProperties().getAnchor().getEndColumnOffset(), 0.0);
        shape.applyAnchorMode(2);
        assertEquals(3, shape.getProperties().getAnchor().getEndColumn());
        sheet.getSheetDataTable().setColumnWidthPixels(2, 100);
        assertEquals(154, shape.getWidthPixels());
    }

    @Test
    public void lineFormatBecomesStroke() {
        ShapeObject shape = rectangle();
        LineFormat line = shape.getFormatCache().getLine();
        line.setWeight(1.5);
        LineStyle style = line.getOrCreateLineStyle();
        style.dashType = 2;
        style.tailType = 1;
        style.joinType = 1;
        line.setColor(Color2.fromArgb(0xff3366cc));

        StrokeRenderer stroke = line.createRenderer();
        assertEquals(2.0f, stroke.getWidth(), 0.0f);
        assertArrayEquals(new float[] { 8, 3 }, stroke.dashPattern, 0.0f);
        assertEquals(2, stroke.join);
        assertTrue(stroke.getCustomEndCap() instanceof ArrowHead);
        assertEquals(255, stroke.getEndCap());
        assertEquals(0xff3366cc, ((app.sheet.base.system.drawing.SolidBrush) stroke.getBrush()).color.argb);

        // A line without fill gives a stroke without colour.
        line.setType(0);
        assertTrue(((app.sheet.base.system.drawing.SolidBrush) line.createRenderer().getBrush()).color.isEmpty());
    }
}
