/*
 * Both directions use the workbook's maximum digit width and the fixed padding, and they meet at
 * one character: 12 pixels at digit width 7.
 */
package app.sheet;

/**
 * Column widths in characters of the maximum digit width, and their pixel counts. A width of w
 * characters is w * digit + padding pixels (below one character the padding is scaled in).
 */
public final class WidthUnits {
    public static final int padding = 5;

    private WidthUnits() {
    }

    public static int widthToPixels(double width, Workbook book) {
        int digit = book.getMaxDigitWidth();
        // Below one character the padding is spread over the width: 0.5 at digit width 7 gives 0.5
        // * 12 + 0.5, truncated to 6 pixels.
        if (width < 1) {
            return (int) (width * (digit + padding) + 0.5);
        }
        // At digit width 7, a width of 8.43 gives 59.01, rounded to 59, plus 5 for 64 pixels.
        return (int) (width * digit + 0.5) + padding;
    }

    // Rounded to hundredths: 64 pixels at digit width 7 give 8.43.
    public static double pixelsToWidth(int pixels, Workbook book) {
        int digit = book.getMaxDigitWidth();
        // Fewer than digit + padding pixels take the inverse of the small-width rule: 6 pixels
        // give 6 / 12 = 0.5.
        double width = pixels < digit + padding ? pixels / (double) (digit + padding) : (pixels - padding) / (double) digit;
        return Math.round(width * 100) / 100.0;
    }

    // Pixels as the sheet shows them at 100% zoom.
    public static double sheetPixelsToWidth(WorkbookSheet sheet, int pixels, Workbook book) {
        return pixelsToWidth(pixels, book);
    }
}
