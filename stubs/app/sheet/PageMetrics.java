/*
 * The context argument is ignored.
 */
package app.sheet;

/**
 * STAND-IN for the page layout measurer of the renderer, which is not in the library's sources.
 * The real one measures the printed cells to find the zoom that fits them; this one keeps the
 * sheet's zoom of 100%.
 */
public class PageMetrics {
    public final WorkbookSheet sheet;

    public PageMetrics(WorkbookSheet sheet, MeasureContext context) {
        this.sheet = sheet;
    }

    public double getScale() {
        return 1.0;
    }
}
