package app.sheet;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The pictures of a sheet or of its page setup, in drawing order.
 */
public class SheetPages implements Iterable<PageAccessor> {
    public Workbook workbook;
    public Worksheet2 sheet;
    public DrawingGroup drawingGroup;
    public Object owner;
    public int kind;
    public final ArrayList<PageAccessor> items = new ArrayList<PageAccessor>();

    public SheetPages(Workbook workbook, Worksheet2 sheet, DrawingGroup drawingGroup, Object owner, int kind) {
        this.workbook = workbook;
        this.sheet = sheet;
        this.drawingGroup = drawingGroup;
        this.owner = owner;
        this.kind = kind;
    }

    // Stores the picture data in the workbook and returns its index for the page.
    public int addPicture(Page page, byte[] data) {
        return drawingGroup.addPicture(data);
    }

    public void add(Page page) {
        items.add(page);
    }

    public int getCount() {
        return items.size();
    }

    public PageAccessor get(int index) {
        return items.get(index);
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    @Override
    public Iterator<PageAccessor> iterator() {
        return items.iterator();
    }
}
