/*
 * Checks that an outline effect widens the horizontal bounds of the text by half the stroke width
 * on each side.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.sheet.graphics.core.geom.FontDescriptor;
import app.sheet.graphics.core.geom.TextExtent;
import app.sheet.graphics.core.geom.TextOrigin;

public class OutlineEffectTest {
    @Test
    public void boundsGrowByHalfTheStrokeOnEachSide() {
        OutlineEffect outline = new OutlineEffect();
        outline.strokeWidth = 4;
        // One-element arrays act as output parameters, which computeBounds fills in.
        float[] xMin = new float[1], xMax = new float[1];
        assertTrue(outline.computeBounds(null, new FontDescriptor("Arial", 11, false, false), 0, 0, "Total",
                new TextExtent(10, 50), new TextOrigin(10, 0), xMin, xMax));
        // The stroke width is 4, so each side grows by 2: 10 − 2 = 8, and 50 + 2 = 52.
        assertEquals(8f, xMin[0], 0f);
        assertEquals(52f, xMax[0], 0f);
    }
}
