package app.sheet;

import app.sheet.base.util.io.Stream;

/**
 * STAND-IN for drawing a sheet's print area to an image (the page renderer with an image output
 * device), which is not in the library's sources. This one writes no image, so a picture linked
 * to a range keeps no image.
 */
public class SheetRenderer {
    public final WorkbookSheet sheet;
    public final ImageOptions options;

    public SheetRenderer(WorkbookSheet sheet, ImageOptions options) {
        this.sheet = sheet;
        this.options = options;
    }

    public void toImage(int page, Stream output) {
    }
}
