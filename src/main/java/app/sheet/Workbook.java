package app.sheet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sheets of a workbook and its globals: styles, built-in names, pictures, settings.
 */
public class Workbook {
    // In twentieths of a point: 12.75 pt.
    public double defaultRowHeight = 255;
    // Values shared by the cell tables of all sheets.
    public final HashMap<Object, Object> dataPool = new HashMap<Object, Object>();
    public final ArrayList<CellStyle> styles = new ArrayList<CellStyle>();
    public final ArrayList<Worksheet2> sheets = new ArrayList<Worksheet2>();
    public final ChangeTracker changeTracker = new ChangeTracker();
    public final NameTable names = new NameTable(this);
    public final Environment environment = new Environment();
    public final DrawingGroup drawingGroup = new DrawingGroup();
    // Areas of other workbooks' references to these sheets; none until a loader fills them.
    public AreaList<Shape> sheetReferences;

    public int getCount() {
        return sheets.size();
    }

    public Worksheet2 get(int index) {
        return sheets.get(index);
    }

    public ChangeTracker getChangeTracker() {
        return changeTracker;
    }

    public NameTable getNames() {
        return names;
    }

    public AreaList<Shape> getSheetReferences() {
        return sheetReferences;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public DrawingGroup getDrawingGroup() {
        return drawingGroup;
    }

    /**
     * Width in pixels of the widest digit of the standard font at 96 dpi. Measuring fonts is not
     * part of the library, so this is the value of the default fonts (Calibri 11, Arial 10).
     */
    public int getMaxDigitWidth() {
        return 7;
    }
}
