/*
 * Fixed sheet limits, plus the settings a workbook keeps: paper size, the format flag, the
 * calculation context and the region. The last two are final and are changed in place.
 */
package app.sheet;

public class WorkbookSettings {
    // 9 is A4.
    public int defaultPaperSize = 9;

    public int getDefaultPaperSize() {
        return defaultPaperSize;
    }

    public int getMaxRow() {
        // This is 2^20 - 1; the column limit below is 2^14 - 1.
        return 1048575;
    }

    public int getMaxColumn() {
        return 16383;
    }

    // True for a workbook from an Open XML file, whose shapes keep Open XML formats.
    public boolean ooxml = true;
    public final CalcContext calcContext = new CalcContext();

    public boolean isOoxml() {
        return ooxml;
    }

    public CalcContext getCalcContext() {
        return calcContext;
    }

    public final Region region = new Region();

    public Region getRegion() {
        return region;
    }
}
