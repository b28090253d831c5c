/*
 * Keeps a workbook's sheets in order, together with the tables they share: styles, names, shared
 * strings, fonts, links, media and the drawing group. Sheets join the list through WorkbookSheet's
 * constructor. prepare must run before a save, so that each sheet's index matches its list
 * position. The font manager is made once, on first request, while the style table and the page
 * set are built fresh on every call. dispose releases each sheet's cell table before emptying the
 * lists.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.sheet.base.system.fonts.FontManager;

/**
 * The sheets of a workbook and its globals: styles, built-in names, pictures, settings.
 */
public class Workbook implements Iterable<WorkbookSheet>, IWorkbook {
    // In twentieths of a point: 12.75 pt.
    public double defaultRowHeight = 255;
    // Values shared by the cell tables of all sheets.
    public final HashMap<Object, Object> dataPool = new HashMap<Object, Object>();
    // The cell styles by index; index 15 is the default cell style.
    public final ArrayList<CellStyle> styles = new ArrayList<CellStyle>();
    public final StyleSettings styleSettings = new StyleSettings();
    public final ArrayList<WorkbookSheet> sheets = new ArrayList<WorkbookSheet>();
    public final ChangeTracker changeTracker = new ChangeTracker();
    public final NameTable names = new NameTable(this);
    public final Environment environment = new Environment();
    public final DrawingGroup drawingGroup = new DrawingGroup();
    // Areas that references into the sheets point at; null until something fills it.
    public AreaList<Shape> sheetReferences;

    /**
     * Counts the sheets list, which grows each time a WorkbookSheet is constructed for this
     * workbook.
     */
    public int getCount() {
        return sheets.size();
    }

    /**
     * Reads by list position and throws IndexOutOfBoundsException outside 0 to getCount() - 1.
     */
    public WorkbookSheet get(int index) {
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

    // The sheet references of formulas, and this workbook's own book in that table.
    public final LinkTable linkTable = new LinkTable();
    public int bookIndex;

    public LinkTable getLinkTable() {
        return linkTable;
    }

    public int getBookIndex() {
        return bookIndex;
    }

    // The document that owns the sheets; null for a workbook made on its own.
    public Document document;
    // True when the sheets came from a file.
    public boolean loaded;
    public boolean modified;
    /**
     * The active sheet's position; getActiveIndex and getActiveSheetIndex both read it, and
     * setActiveSheetIndex stores any int as given.
     */
    public int activeIndex;
    public String title;
    public String label;
    public SheetRange outline;
    public PackageRoot packageRoot;
    public Object changes;
    public final SharedStringList sharedStrings = new SharedStringList();
    public final StyleEntryList styleEntries = new StyleEntryList();
    public final ArrayList<MediaPart> mediaParts = new ArrayList<MediaPart>();
    public final ArrayList<RawPart> rawParts = new ArrayList<RawPart>();
    public final ArrayList<SheetRange> ranges = new ArrayList<SheetRange>();
    public final FontList fontList = new FontList();
    public FontManager fontManager;

    /**
     * Leaves document null and loaded false.
     */
    public Workbook() {
    }

    public Workbook(Document document, boolean loaded) {
        this.document = document;
        this.loaded = loaded;
    }

    @Override
    public Iterator<WorkbookSheet> iterator() {
        return sheets.iterator();
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public Object getChanges() {
        return changes;
    }

    public FontList getFontList() {
        return fontList;
    }

    public FontManager getFontManager() {
        // Created on the first call and reused on every later one.
        if (fontManager == null) {
            fontManager = new FontManager();
        }
        return fontManager;
    }

    public ArrayList<MediaPart> getMediaParts() {
        return mediaParts;
    }

    public PackageRoot getPackageRoot() {
        return packageRoot;
    }

    // All sheets, as a range over every part of them.
    public SheetRange getPageSet() {
        // A new range is built and initialized on each call, so callers never share one.
        SheetRange range = new SheetRange(this);
        range.init(this, 15);
        return range;
    }

    public ArrayList<SheetRange> getRanges() {
        return ranges;
    }

    public ArrayList<RawPart> getRawParts() {
        return rawParts;
    }

    public SharedStringList getSharedStrings() {
        return sharedStrings;
    }

    /**
     * Returns the list of style entries, not the styles list of cell styles declared above.
     */
    public StyleEntryList getStyles() {
        return styleEntries;
    }

    public ArrayList<StyleEntry> getStyleItems() {
        return styleEntries.items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isModified() {
        return modified;
    }

    // Before a save: sheets learn their positions.
    public void prepare() {
        // Sets each sheet's index to its current list position; after sheets are added, removed or
        // reordered, the indexes stay stale until this runs again.
        for (int i = 0; i < sheets.size(); i++) {
            sheets.get(i).index = i;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOutline(SheetRange outline) {
        this.outline = outline;
    }

    public void clear() {
        // Empties sheets, shared strings, style entries, media, raw parts and ranges; styles,
        // names, fonts, links, the data pool and the other tables keep their contents.
        sheets.clear();
        sharedStrings.items.clear();
        styleEntries.items.clear();
        mediaParts.clear();
        rawParts.clear();
        ranges.clear();
    }

    public void dispose() {
        // Each sheet's cell table is disposed before clear empties the sheet list; in the opposite
        // order this loop would find no sheets.
        for (WorkbookSheet sheet : sheets) {
            sheet.getSheetDataTable().dispose();
        }
        clear();
        document = null;
    }

    public WorkbookSettings getSettings() {
        return environment.getSettings();
    }

    public int getActiveSheetIndex() {
        return activeIndex;
    }

    public void setActiveSheetIndex(int index) {
        activeIndex = index;
    }

    public StyleTable getStyleTable() {
        // Builds a new StyleTable over this workbook on every call, so getDefaultStyle builds one
        // each time as well.
        return new StyleTable(this);
    }

    public final TableStyles tableStyles = new TableStyles();
    public final ConnectionCollection connections = new ConnectionCollection();

    public TableStyles getTableStyles() {
        return tableStyles;
    }

    public ConnectionCollection getConnections() {
        return connections;
    }

    public CellStyle getDefaultStyle() {
        return getStyleTable().getDefaultStyle();
    }

    // Formulas are calculated again on the next calculation (the engine is outside the library).
    public void updateCalculation() {
        // Marks every non-null entry in each sheet's rowStore as dirty, visiting only the first
        // length slots of items; nothing is recalculated here.
        for (WorkbookSheet sheet : sheets) {
            CellStore formulas = sheet.getSheetDataTable().rowStore;
            for (int i = 0; i < formulas.length; i++) {
                if (formulas.items[i] != null) {
                    formulas.items[i].dirty = true;
                }
            }
        }
    }
}
