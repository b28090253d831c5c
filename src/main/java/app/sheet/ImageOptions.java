/*
 * Settings holder read when drawing; the defaults are 96 dpi both ways, format and image type 0,
 * and every flag false.
 */
package app.sheet;

/**
 * How a shape or a sheet is drawn to an image. Image types: 0 PNG, 1 JPEG, 2 BMP, 3 GIF;
 * formats 20 and 22 draw from the drawing record.
 */
public class ImageOptions {
    public int format;
    public int imageType;
    /**
     * Resolution in dots per inch, set separately for each axis.
     */
    public int horizontalResolution = 96;
    public int verticalResolution = 96;
    /**
     * Each flag is set through its own setter or directly on the field.
     */
    public boolean onePagePerSheet;
    public boolean onlyArea;
    public boolean transparent;
    // Drawn as a shape's picture rather than as a page.
    public boolean forShape;

    public int getFormat() {
        return format;
    }

    public void setImageType(int type) {
        imageType = type;
    }

    public void setHorizontalResolution(int dpi) {
        horizontalResolution = dpi;
    }

    public void setVerticalResolution(int dpi) {
        verticalResolution = dpi;
    }

    public void setOnePagePerSheet(boolean value) {
        onePagePerSheet = value;
    }

    public void setOnlyArea(boolean value) {
        onlyArea = value;
    }

    public void setTransparent(boolean value) {
        transparent = value;
    }
}
