package app.sheet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class IconSetRendererTest {
    private static IconSetCondition rule(int type, String... values) {
        IconSetCondition rule = new IconSetCondition();
        for (String value : values) {
            rule.getThresholds().items.add(new Threshold(type, value, true));
        }
        return rule;
    }

    private static int iconFor(IconSetCondition rule, ArrayList range, EvaluationResult value) {
        IconSetRenderer renderer = new IconSetRenderer(rule, new Context2(), null, range);
        renderer.value = value;
        return renderer.findIconIndex();
    }

    @Test
    public void iconIsTheHighestThresholdReached() {
        IconSetCondition numbers = rule(0, "0", "33", "67");
        assertEquals(1, iconFor(numbers, null, new NumericValue(50)));
        assertEquals(2, iconFor(numbers, null, new NumericValue(67)));
        assertEquals(0, iconFor(numbers, null, new NumericValue(-5)));

        // A threshold that is not inclusive needs a greater value.
        numbers.getThresholds().get(2).inclusive = false;
        assertEquals(1, iconFor(numbers, null, new NumericValue(67)));

        // Text gets no icon.
        assertEquals(-1, iconFor(numbers, null, new TextValue("high")));

        // Percents are taken of the range's span: 200..400 puts 50% at 300.
        ArrayList range = new ArrayList();
        range.add(200.0);
        range.add(400.0);
        range.add(260.0);
        IconSetCondition percents = rule(1, "0", "50", "75");
        assertEquals(0, iconFor(percents, range, new NumericValue(299)));
        assertEquals(1, iconFor(percents, range, new NumericValue(300)));
        assertEquals(2, iconFor(percents, range, new NumericValue(360)));
    }
}
