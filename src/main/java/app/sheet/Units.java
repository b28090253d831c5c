/*
 * All conversions are static. The pixel conversions read the screen resolution on every call
 * through getDpi, which truncates ScreenInfo's value to an int.
 */
package app.sheet;

/**
 * Unit conversions for shapes: pixels at the screen resolution, inches, centimetres, points and
 * chart units (4000 to the chart area's side).
 */
public final class Units {
    // Twips per point.
    public static int unitsPerPoint = 20;

    private Units() {
    }

    public static int getDpi() {
        return (int) ScreenInfo.getDpi();
    }

    /**
     * 2000 chart units give 0.5, which is half the side.
     */
    public static double fromChartUnits(int units) {
        return units / 4000.0;
    }

    public static int toChartUnits(double fraction) {
        return (int) Math.round(fraction * 4000.0);
    }

    public static int inchesToPixels(double inches) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input; for
        // example, 0.5 inch at 96 dpi gives 48.
        return (int) (inches * getDpi() + 0.5);
    }

    public static double pixelsToInches(int pixels) {
        return pixels / (double) getDpi();
    }

    // Centimetres.
    public static int metricToPixels(double centimetres) {
        return inchesToPixels(centimetres / 2.54);
    }

    public static double pixelsToMetric(int pixels) {
        return pixelsToInches(pixels) * 2.54;
    }

    public static double pixelsToPoints(double pixels, double dpi) {
        // There are 72 points to the inch, so 96 pixels at 96 dpi give 72 points.
        return pixels * 72.0 / dpi;
    }
}
