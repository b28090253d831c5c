/*
 * Only stores its arguments; dispose does nothing.
 */
package app.sheet;

/**
 * STAND-IN for the calculation session of the calculation engine, which is not in the library's
 * sources. This one holds the sheet, mode and options and calculates nothing.
 */
public class CalculationContext {
    public final Object sheet;
    public final int mode;
    public final CalculationOptions options;

    public CalculationContext(Object sheet, int mode, CalculationOptions options) {
        this.sheet = sheet;
        this.mode = mode;
        this.options = options;
    }

    public void dispose() {
    }
}
