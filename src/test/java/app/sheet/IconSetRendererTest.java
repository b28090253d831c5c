/*
 * Tests how IconSetRenderer chooses an icon by comparing a value with the thresholds of an
 * icon-set rule, and how it draws that icon into a cell's area. The thresholds are built in order
 * and are all inclusive unless a test changes them. The returned index is that of the highest
 * threshold the value reaches. A value below every threshold still gets icon 0, and text gets -1.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.core.render.GroupElement;
import app.sheet.core.render.ImageElement;

public class IconSetRendererTest {
    private static IconSetCondition rule(int type, String... values) {
        IconSetCondition rule = new IconSetCondition();
        for (String value : values) {
            // Each value becomes one threshold of the given type, inclusive. Their order in the
            // list is their order as icons.
            rule.getThresholds().items.add(new Threshold(type, value, true));
        }
        return rule;
    }

    private static int iconFor(IconSetCondition rule, ArrayList range, EvaluationResult value) {
        // No cell is passed. Setting value directly tests the choice without reading any cell.
        IconSetRenderer renderer = new IconSetRenderer(rule, new EvaluationContext(), null, range);
        renderer.value = value;
        return renderer.findIconIndex();
    }

    @Test
    public void iconIsTheHighestThresholdReached() {
        IconSetCondition numbers = rule(0, "0", "33", "67");
        // 50 reaches 33 but not 67, so it gets icon 1.
        assertEquals(1, iconFor(numbers, null, new NumericValue(50)));
        assertEquals(2, iconFor(numbers, null, new NumericValue(67)));
        // -5 reaches no threshold, yet it still gets the lowest icon, 0, not -1.
        assertEquals(0, iconFor(numbers, null, new NumericValue(-5)));

        // A threshold that is not inclusive needs a greater value.
        numbers.getThresholds().get(2).inclusive = false;
        // With 67 exclusive, 67 no longer reaches it and falls back to icon 1.
        assertEquals(1, iconFor(numbers, null, new NumericValue(67)));

        // Text gets no icon.
        assertEquals(-1, iconFor(numbers, null, new TextValue("high")));

        // A threshold without a formula keeps the others at their places and is never reached.
        IconSetCondition gap = rule(0, "0", "33", "67");
        gap.getThresholds().get(1).formula = null;
        // 50 reaches only the 0 threshold, because the 33 threshold has no formula. The 67
        // threshold stays at index 2.
        assertEquals(0, iconFor(gap, null, new NumericValue(50)));
        assertEquals(2, iconFor(gap, null, new NumericValue(70)));

        // Percents are taken of the range's span: 200..400 puts 50% at 300.
        ArrayList range = new ArrayList();
        // The range gives a minimum of 200 and a maximum of 400. The 260 sits between them and
        // does not change the span.
        range.add(200.0);
        range.add(400.0);
        range.add(260.0);
        IconSetCondition percents = rule(1, "0", "50", "75");
        // 50% of the span is 200 + 0.5 × 200 = 300, so 299 stays at icon 0.
        assertEquals(0, iconFor(percents, range, new NumericValue(299)));
        assertEquals(1, iconFor(percents, range, new NumericValue(300)));
        // 75% is 200 + 0.75 × 200 = 350, and 360 is above it.
        assertEquals(2, iconFor(percents, range, new NumericValue(360)));
    }

    @Test
    public void eachCellDrawsItsIcon() throws Exception {
        // 3TrafficLights1 over 10, 50 and 90: red, yellow and green lights.
        IconSetCondition lights = rule(0, "0", "33", "67");
        lights.iconSetType = 3;
        EvaluationContext context = new EvaluationContext();
        context.workbook = new Workbook();
        double[] values = { 10, 50, 90 };
        int[] colours = { 0xFFE53935, 0xFFFDD835, 0xFF43A047 };
        for (int i = 0; i < values.length; i++) {
            FormulaCell cell = new FormulaCell(0);
            cell.valueType = 1;
            cell.valueData = values[i];
            // This time the value comes from the cell passed to the renderer, not from the value
            // field. The cell is drawn into a 40 × 20 rectangle.
            GroupElement page = new IconSetRenderer(lights, context, cell, null).paintIcon(new RectangleF(0, 0, 40, 20), new double[] { 1, 1 }, 1, 1);
            // The icon is the first child of the first group inside the returned page.
            ImageElement icon = (ImageElement) ((GroupElement) page.getChildren().get(0)).getChildren().get(0);
            Image drawn = (Image) icon.source;
            assertEquals(16, drawn.getWidth());
            // Index 8 × 16 + 8 = 136 is the pixel in the middle of the 16-pixel-wide icon, which
            // carries the light's colour.
            assertEquals(colours[i], drawn.pixels[8 * 16 + 8]);
            // Pixel 0, the top-left corner, is outside the light and stays fully transparent.
            assertEquals(0, drawn.pixels[0]);
        }
    }
}
