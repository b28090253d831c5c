/*
 * Tests that ProductAccumulator keeps a running product. It multiplies by plain factors and by
 * powers, and stops for good once the product is zero.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProductAccumulatorTest {
    static double value(ProductAccumulator product) {
        // getValue is expected to return a NumericValue here, and the cast fails the test if it
        // does not.
        return ((NumericValue) product.getValue()).getValue();
    }

    @Test
    public void powersMultiplyAndAZeroStops() {
        ProductAccumulator product = new ProductAccumulator(true);
        // With no factors yet, the value is 0, not 1.
        assertEquals(0, value(product), 0);
        // A null return means "keep going".
        assertNull(product.multiply(2));
        assertNull(product.multiplyPow(3, 2));
        assertNull(product.multiplyPow(2, -1));
        // 2 × 3² × 2⁻¹ = 2 × 9 × 0.5 = 9.
        assertEquals(9, value(product), 1e-12);
        // A zero factor returns StopValue, so the caller can stop feeding values.
        assertSame(StopValue.INSTANCE, product.multiply(0));
        assertTrue(product.isZeroed());
        // Once zeroed, every later factor returns StopValue and the value stays 0.
        assertSame(StopValue.INSTANCE, product.multiply(5));
        assertEquals(0, value(product), 0);

        ProductAccumulator zeroBase = new ProductAccumulator(false);
        zeroBase.multiply(4);
        // A zero base with a negative exponent also stops, and it leaves the value at 0 instead of
        // raising an error.
        assertSame(StopValue.INSTANCE, zeroBase.multiplyPow(0, -2));
        assertEquals(0, value(zeroBase), 0);
    }
}
