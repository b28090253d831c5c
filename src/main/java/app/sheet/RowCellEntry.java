/*
 * A cell area of the row-cell list, with a flag for areas that are blank.
 */
package app.sheet;

/**
 * An entry of the sheet's row-cell list: an area that may be blank.
 */
public class RowCellEntry extends Shape {
    public boolean blank;

    public boolean isBlank() {
        return blank;
    }
}
