/*
 * A combo box shape that holds its item strings, the selected position (-1 for none) and, while
 * open, the shape of its drop-down list.
 */
package app.sheet;

public class ComboBox extends ShapeObject {
    public final java.util.ArrayList<String> items = new java.util.ArrayList<String>();
    public int selectedIndex = -1;
    // The list shape that drops down; null while closed.
    public ShapeObject dropDown;

    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the index as given, with no check against getItemCount.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public ShapeObject getDropDown() {
        return dropDown;
    }

    public ComboBox(SheetPages sheet, Object parent) {
        // Passes 20 to the ShapeObject constructor.
        super(sheet, 20, parent);
    }
}
