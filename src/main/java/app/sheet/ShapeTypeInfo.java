/*
 * Describes a shape's type number and the behaviour flags that go with it; a new instance allows
 * automatic fill, automatic line and selection, and is not charted. Resizing is decided by the
 * type number alone, and ShapeTypeNames supplies the display name for the same number.
 */
package app.sheet;

/**
 * The shape type and what it allows: resizing, automatic fill and line, charting, selection.
 * Types: 0 group, 1 line, 2 rectangle, 3 oval, 5 chart, 8 picture, 11 check box, 12 option
 * button, 16 spinner, 17 scroll bar, 18 list box, 19 group box, 20 combo box, 24 comment,
 * 30 auto shape.
 */
public class ShapeTypeInfo {
    public int type;
    public boolean autoFill = true;
    public boolean autoLine = true;
    public boolean charted;
    public boolean selectable = true;

    public ShapeTypeInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Copies the type and all four flags, so afterwards isFixedSize, allowsResize and the flag
     * fields give the same answers as on the source.
     */
    public void copyFrom(ShapeTypeInfo source) {
        type = source.type;
        autoFill = source.autoFill;
        autoLine = source.autoLine;
        charted = source.charted;
        selectable = source.selectable;
    }

    // Form controls that keep the size of their box: check box, option button, spinner.
    public boolean isFixedSize() {
        return type == 11 || type == 12 || type == 16;
    }

    /**
     * Fixed-size controls and comments cannot be resized: type 2 gives true, while 11, 12, 16 and
     * 24 give false.
     */
    public boolean allowsResize() {
        return !isFixedSize() && type != 24;
    }

    public void setAutoFill(boolean value) {
        autoFill = value;
    }

    public void setAutoLine(boolean value) {
        autoLine = value;
    }

    public void setCharted(boolean value) {
        charted = value;
    }

    public void setSelectable(boolean value) {
        selectable = value;
    }

    // "<Type name> <n>", numbered after the shapes of that type in the workbook.
    public String getDefaultName(IWorkbook workbook) {
        return ShapeTypeNames.getName(type);
    }
}
