package app.sheet;

import java.util.ArrayList;

/**
 * Holds a model element's text entries in order, together with its context and unit; getEntry
 * throws IndexOutOfBoundsException outside 0..count-1.
 */
public class TextBox implements TextBoxModel {
    public final SheetContext context;
    public final Unit unit;
    public final ArrayList<TextEntry> entries = new ArrayList<TextEntry>();

    public TextBox(SheetContext context, Unit unit) {
        this.context = context;
        this.unit = unit;
    }

    public int getCount() {
        return entries.size();
    }

    public TextEntry getEntry(int index) {
        return entries.get(index);
    }
}
