/*
 * Configures a save that renders to PDF: both constructors set the format to FormatUtils.PDF
 * through SaveOptions, and the second one also sets onePagePerSheet.
 */
package app.sheet;

/**
 * Options of a save that renders the sheets to pages (PDF) instead of storing the workbook.
 * useSheetPageSize takes the page size of the active sheet for all pages; otherwise each sheet's
 * own page setup applies. onePagePerSheet shrinks each sheet's used range onto one page.
 */
public class RenderSaveOptions extends SaveOptions {
    public boolean useSheetPageSize;
    public boolean onePagePerSheet;
    /**
     * Gridlines are drawn unless this is turned off, while the two other flags start false.
     */
    public boolean gridlines = true;

    public RenderSaveOptions() {
        super(FormatUtils.PDF);
    }

    public RenderSaveOptions(boolean onePagePerSheet) {
        // Chains to the no-argument constructor first, so the format is set before the flag.
        this();
        this.onePagePerSheet = onePagePerSheet;
    }

    public boolean isUseSheetPageSize() {
        return useSheetPageSize;
    }

    public boolean isOnePagePerSheet() {
        return onePagePerSheet;
    }
}
