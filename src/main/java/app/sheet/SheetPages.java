/*
 * Holds the pictures and other shapes of a sheet, its page setup or a chart in drawing order,
 * together with the workbook, sheet and drawing group they belong to. Shapes enter through add,
 * insert or addPicture and are read by index or by iterating; addPicture also hands the image
 * bytes to the drawing group, which stores them for the whole workbook. isChart tells chart-owned
 * lists apart by the owner's type.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The pictures of a sheet or of its page setup, in drawing order.
 */
public class SheetPages implements Iterable {
    public Workbook workbook;
    public WorkbookSheet sheet;
    public DrawingGroup drawingGroup;
    public Object owner;
    public int kind;
    public final ArrayList<ShapeObject> items = new ArrayList<ShapeObject>();

    public SheetPages(Workbook workbook, WorkbookSheet sheet, DrawingGroup drawingGroup, Object owner, int kind) {
        this.workbook = workbook;
        this.sheet = sheet;
        this.drawingGroup = drawingGroup;
        this.owner = owner;
        this.kind = kind;
    }

    // Adds the picture page; its data goes to the workbook, and the result is its index there.
    public int addPicture(Page page, byte[] data) {
        items.add(page);
        // The returned index is the picture's place in the drawing group, not the page's position
        // in items.
        return drawingGroup.addPicture(data);
    }

    public void add(Page page) {
        items.add(page);
    }

    public int getCount() {
        return items.size();
    }

    public ShapeObject get(int index) {
        return items.get(index);
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    @Override
    public Iterator iterator() {
        // The list's own iterator, in drawing order; changing items while iterating makes it throw
        // ConcurrentModificationException.
        return items.iterator();
    }

    public IdRange idRange = new IdRange(1025);
    // Shapes selected in the sheet's view.
    public boolean allSelected;

    public IdRange getIdRange() {
        return idRange;
    }

    public Object getOwner() {
        return owner;
    }

    // What text bodies of new shapes take their defaults from: the workbook.
    public IWorkbook getTextSettings() {
        return workbook;
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    public WorkbookSheet getWorksheet() {
        return sheet;
    }

    public void insert(int index, ShapeObject shape) {
        // Moves the shape at index and all later shapes back one place; index may equal the count
        // to append.
        items.add(index, shape);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    // The shapes of a chart rather than of a sheet.
    public boolean isChart() {
        // Only the owner's type decides this, so a null owner counts as a sheet.
        return owner instanceof Chart;
    }

    /**
     * The shape type of an auto shape kind (the drawing's geometry code): 1 rectangle, 3 oval,
     * 20 line, 75 picture, 202 text box; other kinds are auto shapes (30).
     */
    public static int toShapeType(int kind) {
        // Any kind not listed, such as 5, maps to the auto shape type 30; kind 3 keeps its number
        // while kind 1 becomes 2.
        switch (kind) {
            case 1:
                return 2;
            case 3:
                return 3;
            case 20:
                return 1;
            case 75:
                return 8;
            case 202:
                return 6;
            default:
                return 30;
        }
    }
}
