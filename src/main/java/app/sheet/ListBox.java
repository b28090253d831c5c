/*
 * A list-box shape of type 18 with its item texts and a selected position.
 */
package app.sheet;

public class ListBox extends ShapeObject {
    public final java.util.ArrayList<String> items = new java.util.ArrayList<String>();
    /**
     * -1 means no selection; setSelectedIndex stores any value as given.
     */
    public int selectedIndex = -1;

    public int getItemCount() {
        return items.size();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public ListBox(SheetPages sheet, Object parent) {
        super(sheet, 18, parent);
    }
}
