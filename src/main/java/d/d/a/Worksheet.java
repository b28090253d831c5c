/*
 * Models one sheet: its name, code name, visibility, tab colour, zoom, panes, selections,
 * protection, two packed flag words and many lazily created item collections. Most collections are
 * made on the first get and reused after that, while the OrNull getters return them without
 * creating them; defined names, pivot tables, external links and query tables all share one
 * formula context. Visibility, rename and code name logic read and write workbook state, so a
 * sheet needs its workbook until dispose nulls it. clampToLegacyLimits trims every area-bearing
 * list to 65536 rows by 256 columns, and getImageBytes rebuilds a PNG from chunked pixel data.
 */
package d.d.a;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a worksheet in a workbook.
 */
public class Worksheet implements d.d.a.bc.a.SheetCommon {
    public ExternalLinks externalLinks;
    public QueryTables queryTables;
    public DefinedNames definedNames;
    public FormulaContext formulaContext;
    public Comments comments;
    public VerticalPageBreaks verticalPageBreaks;
    public Panes panes;
    /**
     * Reset to 0 by clampToLegacyLimits when it is above 65535.
     */
    public int da;
    public Protection protection;
    /**
     * Reset to 0 by clampToLegacyLimits when it is above 255.
     */
    public int ea;
    public PageSetup pageSetup;
    public Hyperlinks hyperlinks;
    public ConditionalFormats conditionalFormats;
    public String codeName;
    /**
     * Cache filled by getColumnWidths and cleared by resetColumnWidths and dispose.
     */
    public double[] columnWidths;
    /**
     * A list of byte[] pieces holding pixel data; setImageBytes clears it and setImageChunks
     * replaces it.
     */
    public ArrayList imageChunks;
    public byte[] imageBytes;
    public MergedGroups mergedGroups;
    public WindowSettings windowSettings;
    /**
     * Set by f2 and returned by k0; dispose nulls it.
     */
    public ArrayList pa;
    public CellWatches cellWatches;
    public Shapes shapes;
    /**
     * 0 is visible, 1 hidden, 2 very hidden. getVisibility maps any other stored value to 0, but
     * isVisible and isVeryHidden compare the raw byte.
     */
    public byte visibility;
    public SparklineGroups sparklineGroups;
    public Scenarios scenarios;
    public SortSettings sortSettings;
    public CustomProperties customProperties;
    public PaneSelections selections;
    public HorizontalPageBreaks horizontalPageBreaks;
    public PivotTables pivotTables;
    /**
     * H2 uses the area of formula item 0 only when this value is 2.
     */
    public int type = 1;
    /**
     * Set by a and read by h.
     */
    public int i = 1;
    /**
     * Packed bits: 1 through L3/P2, 2 through E3/h3, 4 through I3/l3, 8 frozen, 0x10 through
     * D3/y2, 0x40 through C3/x2, 0x80 through G3/i3, 0x100 inverted through e/g3, and 0x200
     * selected. The default 182 has 0x2, 0x4, 0x10, 0x20 and 0x80 set, so h3, l3, y2, i3 and g3
     * start true and frozen starts false.
     */
    public int flags = 182;
    public ListObjects listObjects = null;
    public boolean q = false;
    public BackgroundPicture backgroundPicture = null;
    public int viewType = 0;
    /**
     * One zoom per view type 0, 1 and 2; getZoom and setZoom pick the slot by viewType.
     */
    public int[] zooms = {100, 60, 100};
    /**
     * Set by J3 and read by m3.
     */
    public boolean ha = true;
    /**
     * A palette index. getColor treats 64 or more as automatic, and setColor stores only indexes
     * the palette already holds.
     */
    public int colorIndex = 64;
    public Workbook workbook;
    /**
     * Read by getIndex for visibility searches, first-tab and active-sheet moves, and default code
     * names.
     */
    public int index;
    public int id;
    public FormulaItems formulaItems;
    public OutlineGroups outlineGroups;
    /**
     * A second flag word: O3 and V2 use 0x2000, while P3, W2 and r3 use 0x4000. The default 1217
     * has neither bit set.
     */
    public short r;
    public CellAreas cellAreas;
    public Cells cells;
    public ColumnGroups columnGroups;
    public Validations validations;
    public ViewSettings viewSettings;
    public String name;
    public TabColor tabColor;

    public Worksheet(Workbook workbook) {
        this.workbook = workbook;
        // Taken before the sheet is added, so it equals the index the sheet gets when appended.
        this.index = workbook.getCount();
        // Ids come from the workbook counter, which is pre-incremented so each new sheet gets a
        // larger id than any before.
        this.id = ++workbook.lastSheetId;
        this.formulaItems = new FormulaItems(this);
        this.outlineGroups = new OutlineGroups(this);
        // Uses the same starting value as the field comment describes, so both constructors begin
        // alike.
        this.r = 1217;
        this.cellAreas = new CellAreas(this);
        this.cells = new Cells(this);
        this.columnGroups = new ColumnGroups(this);
        this.validations = new Validations(this);
        this.viewSettings = new ViewSettings();
        this.name = "";
        this.tabColor = new TabColor(false);
        // TabColor(false) followed by setAutomatic(true) leaves the colour automatic with kind and
        // value zeroed.
        this.tabColor.setAutomatic(true);
    }

    /**
     * Runs the same steps as the one-argument constructor except for the name, which is stored
     * without validateName, so duplicate or banned names are not rejected here.
     */
    public Worksheet(Workbook workbook, String name) {
        this.workbook = workbook;
        this.index = workbook.getCount();
        this.id = ++workbook.lastSheetId;
        this.formulaItems = new FormulaItems(this);
        this.outlineGroups = new OutlineGroups(this);
        this.r = 1217;
        this.cellAreas = new CellAreas(this);
        this.cells = new Cells(this);
        this.columnGroups = new ColumnGroups(this);
        this.validations = new Validations(this);
        this.viewSettings = new ViewSettings();
        this.name = name;
        this.tabColor = new TabColor(false);
        this.tabColor.setAutomatic(true);
    }

    public ColumnCollection getColumns() {
        return cells.getColumns();
    }

    /**
     * Creates the selection list on first use, so getActiveCell afterwards reflects the range's
     * first cell.
     */
    public void setSelectedRange(String rangeName) {
        if (selections == null) {
            selections = new PaneSelections(this);
        }
        selections.setRangeName(rangeName);
    }

    public CellAreas getCellAreas() {
        return cellAreas;
    }

    /**
     * Clearing the chunks makes the stored bytes the only source. getImageData returns the chunks
     * first, while getImageBytes returns the bytes first.
     */
    public void setImageBytes(byte[] fileBytes) {
        this.imageChunks = null;
        this.imageBytes = fileBytes;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Sets or clears 0x40. Clearing with the 0xffbf mask also drops any bits above 16, as the
     * other single-bit setters do.
     */
    public void C3(boolean value) {
        flags = value ? (flags | 0x40) : (flags & 0xffbf);
    }

    public ConditionalFormats getConditionalFormats() {
        if (conditionalFormats == null) {
            conditionalFormats = new ConditionalFormats(this);
        }
        return conditionalFormats;
    }

    public void D3(boolean value) {
        flags = value ? (flags | 0x10) : (flags & 0xffef);
    }

    public String getName() {
        return name;
    }

    public void E3(boolean value) {
        flags = value ? (flags | 2) : (flags & 0xfffd);
    }

    public DefinedNames getDefinedNames() {
        if (definedNames == null) {
            definedNames = new DefinedNames(getFormulaContext());
        }
        return definedNames;
    }

    /**
     * Renames the sheet and rewrites references of the form "OldName!..." in all sheets.
     */
    public void rename(String name) {
        // A null or empty name returns with nothing changed, before validateName runs.
        if (d.d.a.bc.a.StringChecks.isNullOrEmpty(name)) {
            return;
        }
        // Validation runs before any reference is rewritten, so a rejected name leaves every sheet
        // unchanged.
        validateName(name);
        // Every sheet is scanned, this one included. Example: renaming "Data" to "Sales" turns
        // "data!A1:B2" into "Sales!A1:B2", because the prefix match ignores case.
        Iterator iterator = workbook.iterator();
        while (iterator.hasNext()) {
            Worksheet sheet = (Worksheet) iterator.next();
            for (FormulaItem item : sheet.formulaItems) {
                String reference = item.getReference();
                if (reference != null) {
                    int separator = reference.indexOf("!");
                    // The prefix is compared with this.name while it still holds the old name, so
                    // this.name must only be updated after this loop.
                    if (separator != -1 && d.d.a.zb.c.TextCompare.equalsIgnoreCase(reference.substring(0, separator), this.name)) {
                        // The kept suffix starts at the separator, so the "!" and everything after
                        // it are preserved.
                        item.setReference(name + reference.substring(separator));
                    }
                }
            }
        }
        this.name = name;
        // The workbook is told only after the new name is stored, and then cached formula texts
        // are dropped.
        workbook.onSheetRenamed();
        workbook.clearFormulaTexts();
    }

    /**
     * Returns the name unchanged on success; every failure throws SheetException with code 6.
     */
    public String validateName(String name) {
        // Names of 31 characters or fewer are accepted.
        if (name.length() >= 32) {
            throw new SheetException(6, "The max length of the sheet name is 31");
        }
        // The first banned character among * / : ? [ \ ] throws, wherever it sits in the name.
        for (int index = 0; index < name.length(); index++) {
            switch (name.charAt(index)) {
                case '*':
                case '/':
                case ':':
                case '?':
                case '[':
                case '\\':
                case ']':
                    throw new SheetException(6, "Worksheet name could not contain any following characters :  : \\ / ? * [  or ]");
                default:
                    break;
            }
        }
        // When the new name compares equal to the current one, the duplicate scan is skipped so
        // the sheet does not collide with itself.
        if (!d.d.a.zb.c.TextCompare.equalsIgnoreCase(name, this.name)) {
            // Example: renaming "data" to "DATA" skips this scan, while renaming it to "Other"
            // when another sheet is named "other" throws.
            for (int index = 0; index < workbook.getCount(); index++) {
                if (d.d.a.zb.c.TextCompare.equalsIgnoreCase(workbook.get(index).getName(), name)) {
                    throw new SheetException(6, "The same worksheet name already exists");
                }
            }
        }
        return name;
    }

    public ViewSettings getViewSettings() {
        return viewSettings;
    }

    public void G3(boolean value) {
        flags = value ? (flags | 0x80) : (flags & 0xff7f);
    }

    public AreaReference H2() {
        // Only for type 2 with at least one formula item is the first item's area used; all other
        // cases fall back to the used area of the cells.
        if (type == 2 && formulaItems.getCount() > 0) {
            return formulaItems.get(0).getArea();
        }
        return cells.getUsedArea();
    }

    /**
     * true selects view type 1 and false view type 0, which also changes the zoom slot that
     * getZoom and setZoom use.
     */
    public void H3(boolean value) {
        setViewType(value ? 1 : 0);
    }

    /**
     * Unlike getPanes, this never creates the panes.
     */
    public Panes getPanesOrNull() {
        return panes;
    }

    public void I3(boolean value) {
        flags = value ? (flags | 4) : (flags & 0xfffb);
    }

    public PivotTables getPivotTables() {
        if (pivotTables == null) {
            pivotTables = new PivotTables(getFormulaContext());
        }
        return pivotTables;
    }

    public void J3(boolean value) {
        this.ha = value;
    }

    public Hyperlinks getHyperlinks() {
        if (hyperlinks == null) {
            hyperlinks = new Hyperlinks(this);
        }
        return hyperlinks;
    }

    /**
     * true sets both 0x200 and 0x400, while false clears only 0x200 (plus any bits above 16);
     * isSelected reads 0x200 alone.
     */
    public void setSelected(boolean value) {
        flags = value ? (flags | 0x600) : (flags & 0xfdff);
    }

    public Protection getProtection() {
        if (protection == null) {
            protection = new Protection();
        }
        return protection;
    }

    /**
     * Bit 1 is read back by P2.
     */
    public void L3(boolean value) {
        flags = value ? (flags | 1) : (flags & 0xfffe);
    }

    public PageSetup getPageSetup() {
        if (pageSetup == null) {
            pageSetup = new PageSetup();
        }
        return pageSetup;
    }

    /**
     * An automatic colour resets the tab colour; any other colour is stored as kind 2 with its
     * ARGB, which getTabColorIndex must then find in the palette.
     */
    public void setTabColor(Color color) {
        if (d.d.a.zb.c.ColorChecks.isAutomatic(color)) {
            tabColor.setAutomatic(true);
        } else {
            tabColor.setColor(2, color.getArgb());
        }
    }

    public SortSettings getSortSettings() {
        if (sortSettings == null) {
            sortSettings = new SortSettings();
        }
        return sortSettings;
    }

    /**
     * Setting an id below the counter leaves the counter as it was.
     */
    public void setId(int id) {
        this.id = id;
        // The workbook counter is raised to at least this id so ids handed out later do not repeat
        // it.
        if (id > workbook.lastSheetId) {
            workbook.lastSheetId = id;
        }
    }

    public SparklineGroups getSparklineGroups() {
        if (sparklineGroups == null) {
            sparklineGroups = new SparklineGroups();
        }
        return sparklineGroups;
    }

    /**
     * Created once and shared by the lazy getters of the defined names, pivot tables, external
     * links and query tables, which each build on it.
     */
    public FormulaContext getFormulaContext() {
        if (formulaContext == null) {
            // The sheet is passed as both sheet and owner with index -1, and the workbook settings
            // are captured at this moment.
            formulaContext = new FormulaContext(workbook, this, workbook.getSettings(), this, -1);
        }
        return formulaContext;
    }

    public void O3(boolean value) {
        // The short cast keeps r within 16 bits; 0x2000 is read back by V2.
        r = (short) (value ? (r | 0x2000) : (r & ~0x2000));
    }

    public boolean P2() {
        // Masking with 0xffff first means only the low 16 bits count.
        return (flags & 0xffff & 1) != 0;
    }

    public void P3(boolean value) {
        r = (short) (value ? (r | 0x4000) : (r & ~0x4000));
    }

    public Comments getComments() {
        if (comments == null) {
            comments = new Comments(this);
        }
        return comments;
    }

    /**
     * Changes what H2 returns: only type 2 uses the formula item area.
     */
    public void setType(int value) {
        this.type = value;
    }

    public Shapes getShapes() {
        if (shapes == null) {
            shapes = new Shapes(this);
        }
        return shapes;
    }

    /**
     * No range check is made here; the zoom accessors decide what an out-of-range type means.
     */
    public void setViewType(int value) {
        this.viewType = value;
    }

    public HorizontalPageBreaks getHorizontalPageBreaks() {
        if (horizontalPageBreaks == null) {
            horizontalPageBreaks = new HorizontalPageBreaks(this);
        }
        return horizontalPageBreaks;
    }

    /**
     * Sets the visibility state (0 visible, 1 hidden, 2 very hidden); at least one sheet must stay visible.
     */
    public void setVisibility(int state) {
        // Compares through getVisibility, so a stored value outside 0..2 counts as visible here.
        if (getVisibility() == state) {
            return;
        }
        if (state == 0) {
            // Showing never searches: it stores 0 and may pull the workbook's first tab back to
            // this index.
            visibility = 0;
            workbook.onSheetShown(getIndex());
        } else {
            // Hiding the last visible sheet throws. A replacement is looked for first after this
            // sheet, then before it. Moving from hidden to very hidden skips the search because
            // the sheet is already not visible.
            if (visibility == 0) {
                int visibleIndex = -1;
                // Example: with four sheets where only 0 and 2 are visible, hiding 2 finds nothing
                // after it, then finds 0 looking back, so the first tab becomes 0.
                for (int index = getIndex() + 1; index < workbook.getCount(); index++) {
                    if (workbook.get(index).isVisible()) {
                        visibleIndex = index;
                        break;
                    }
                }
                if (visibleIndex == -1) {
                    for (int index = getIndex() - 1; index >= 0; index--) {
                        if (workbook.get(index).isVisible()) {
                            visibleIndex = index;
                            break;
                        }
                    }
                }
                if (visibleIndex == -1) {
                    throw new SheetException(10, "A workbook must contain at least a visible worksheet");
                }
                visibility = (byte) state;
                // The 0x200 flag is cleared on the sheet being hidden, and the workbook's first tab
                // and, if it points here, its active sheet are moved to the replacement sheet.
                setSelected(false);
                workbook.setFirstTab(visibleIndex);
                if (workbook.getActiveSheet() == getIndex()) {
                    workbook.setActiveSheet(visibleIndex);
                }
                return;
            }
            // Reached only when the sheet is already not visible, so the tabs, the selection flag
            // and the active sheet stay as they are.
            visibility = (byte) state;
        }
    }

    public int getId() {
        return id;
    }

    public void setVisible(boolean visible) {
        // Compares through isVisible, that is, the raw byte against 0. Hiding always stores 1,
        // never 2.
        if (isVisible() == visible) {
            return;
        }
        if (!visible) {
            int visibleIndex = -1;
            for (int index = getIndex() + 1; index < workbook.getCount(); index++) {
                if (workbook.get(index).isVisible()) {
                    visibleIndex = index;
                    break;
                }
            }
            if (visibleIndex == -1) {
                for (int index = getIndex() - 1; index >= 0; index--) {
                    if (workbook.get(index).isVisible()) {
                        visibleIndex = index;
                        break;
                    }
                }
            }
            if (visibleIndex == -1) {
                throw new SheetException(10, "A workbook must contain at least a visible worksheet");
            }
            visibility = 1;
            setSelected(false);
            // Unlike setVisibility, the first tab is moved only when it currently points at this sheet.
            if (workbook.getFirstTab() == getIndex()) {
                workbook.setFirstTab(visibleIndex);
            }
            if (workbook.getActiveSheet() == getIndex()) {
                workbook.setActiveSheet(visibleIndex);
            }
            return;
        }
        // Showing stores 0 and lets the workbook pull the first tab back if this index is lower.
        visibility = 0;
        workbook.onSheetShown(getIndex());
    }

    public ExternalLinks getExternalLinks() {
        if (externalLinks == null) {
            externalLinks = new ExternalLinks(getFormulaContext());
        }
        return externalLinks;
    }

    public void setZoom(int value) {
        // Values outside 10..400 are ignored silently. The value goes to the slot picked by
        // viewType, and a viewType outside 0..2 stores nothing.
        if (value >= 10 && value <= 400) {
            switch (this.viewType) {
                case 0:
                    zooms[0] = value;
                    break;
                case 1:
                    zooms[1] = value;
                    break;
                case 2:
                    zooms[2] = value;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creating panes here leaves the flags untouched, unlike freezePanes.
     */
    public Panes getPanes() {
        if (panes == null) {
            panes = new Panes(this);
        }
        return panes;
    }

    public boolean V2() {
        return (r & 0x2000) != 0;
    }

    public int[] getZooms() {
        return zooms;
    }

    /**
     * Stores the byte as given, with no visible-sheet check and no tab or active-sheet updates,
     * unlike setVisibility.
     */
    public void storeVisibility(byte state) {
        this.visibility = state;
    }

    public boolean W2() {
        // Reads the same 0x4000 bit as r3.
        return (r & 0x4000) != 0;
    }

    public int getTabColorIndex() {
        // 64 is returned both for the reset state and as the upper bound passed to getPaletteIndex.
        // setTabColorIndex and getColor treat any index of 64 or more like that reset state.
        if (tabColor.isAutomatic()) {
            return 64;
        }
        boolean[] result = {false};
        return tabColor.getPaletteIndex(workbook, 64, false, result);
    }

    public void setFormulaContext(FormulaContext value) {
        // Collections already built hold the old context in a final field, so replacing it here
        // does not reach them.
        formulaContext = value;
    }

    public int getType() {
        return type;
    }

    /**
     * Only acts when bit 8 is set. It drops the pane, clears bit 8 and the inverted 0x100 flag,
     * and keeps only selections whose pane type is 3.
     */
    public void unfreezePanes() {
        if (isFrozen()) {
            panes = null;
            setFrozen(false);
            e(true);
            // Walks backward, so a removal at one index leaves the indexes still to visit
            // unchanged.
            ArrayList selections = this.selections;
            if (selections != null) {
                for (int index = selections.size() - 1; index >= 0; index--) {
                    if (((PaneSelection) this.selections.get(index)).getPane() != 3) {
                        this.selections.remove(index);
                    }
                }
            }
        }
    }

    public void setSelections(PaneSelections value) {
        this.selections = value;
    }

    public ColumnGroups getColumnGroups() {
        return columnGroups;
    }

    public void unprotect() {
        // Passing null matches only when no password hash is set, so a password-protected sheet
        // throws here.
        unprotect(null);
    }

    public void setImageChunks(ArrayList chunks) {
        this.imageChunks = chunks;
    }

    public RowCollection getRowCollection() {
        return cells.getRowCollection();
    }

    public void unprotect(String password) {
        Protection protection = this.protection;
        // A sheet without protection unprotects quietly. A failed password check throws and keeps
        // the protection.
        if (protection == null) {
            return;
        }
        if (!protection.matchesPassword(password)) {
            throw new SheetException(8, "Invalid password for unprotecting the worksheet.");
        }
        // Dropping the whole object resets every switch and the hash; a later getProtection starts
        // fresh with all three switches on.
        this.protection = null;
    }

    public void a(int value) {
        this.i = value;
    }

    /**
     * veryHidden only matters when visible is false.
     */
    public void storeVisibility(boolean visible, boolean veryHidden) {
        visibility = visible ? (byte) 0 : (veryHidden ? (byte) 2 : (byte) 1);
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * An index of 64 or more gives the automatic colour; lower values are read from the palette,
     * whose list throws for an index past its end.
     */
    public Color getColor() {
        if (colorIndex >= 64) {
            return COLORS.automatic();
        }
        return workbook.getPalette().get(colorIndex);
    }

    /**
     * Replaces the whole word, including the frozen bit, the selected bit and the inverted 0x100
     * bit.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Stores the name directly, with no validateName, no reference rewriting and no workbook
     * notice; rename does all three.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void clearCells() throws Exception {
        // Spans rows 0..1048575 and columns 0..16383, the whole grid.
        new CellClearer().clear(cells, 0, 1048575, 0, 16383, null);
    }

    public int getVisibility() {
        byte state = this.visibility;
        // Any stored value other than 1 or 2 reads as 0.
        if (state == 1) {
            return 1;
        }
        if (state == 2) {
            return 2;
        }
        return 0;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Sets only the flag; the panes themselves are created by freezePanes and dropped by
     * unfreezePanes.
     */
    public void setFrozen(boolean value) {
        flags = value ? (flags | 8) : (flags & 0xfff7);
    }

    public void autoFitRows(int startRow, int endRow, AutoFitOptions options) throws Exception {
        // Both bounds are checked before the options are changed, so a bad row leaves the options
        // untouched. Columns always span 0..16383.
        INDEX_CHECKS.checkRow(startRow);
        INDEX_CHECKS.checkRow(endRow);
        // The option is forced on for every call, whatever the caller set.
        options.fitMergedCells = true;
        ROW_FITTER.autoFitRows(cells, startRow, endRow, 0, 16383, options);
    }

    public StyleTable getStyles() {
        return workbook.getStyles();
    }

    public double[] getColumnWidths() {
        if (columnWidths == null) {
            // Computed once and cached until resetColumnWidths clears it.
            columnWidths = COLUMN_WIDTHS.getWidths(this);
        }
        return columnWidths;
    }

    /**
     * Unlike the ranged overload, this leaves fitMergedCells as the caller set it and runs no row
     * checks.
     */
    public void autoFitRows(AutoFitOptions options) throws Exception {
        // An empty row collection returns early. Otherwise the end row is the index of the
        // collection's last row, across all 16384 columns.
        if (cells.getRows().size() == 0) {
            return;
        }
        Row lastRow = cells.getRows().get(cells.getRows().size() - 1);
        ROW_FITTER.autoFitRows(cells, 0, lastRow.getIndex(), 0, 16383, options);
    }

    public int getZoom() {
        // A viewType outside 0..2 reads as 100 rather than any stored slot.
        switch (this.viewType) {
            case 0:
                return zooms[0];
            case 1:
                return zooms[1];
            case 2:
                return zooms[2];
            default:
                return 100;
        }
    }

    public void resetColumnWidths() {
        // The next getColumnWidths call recomputes the widths.
        columnWidths = null;
    }

    @Override
    public void dispose() {
        windowSettings = null;
        // The cells are disposed before the references are dropped. After this, workbook is null,
        // so methods that reach the workbook fail.
        Cells data = this.cells;
        if (data != null) {
            data.dispose();
        }
        this.cells = null;
        mergedGroups = null;
        cellAreas = null;
        validations = null;
        imageBytes = null;
        codeName = null;
        cellWatches = null;
        sparklineGroups = null;
        columnWidths = null;
        verticalPageBreaks = null;
        conditionalFormats = null;
        viewSettings = null;
        protection = null;
        imageChunks = null;
        sortSettings = null;
        shapes = null;
        columnGroups = null;
        zooms = null;
        backgroundPicture = null;
        panes = null;
        hyperlinks = null;
        pageSetup = null;
        selections = null;
        // Scalars such as name, id, flags and visibility keep their values, so getName and
        // toString still work after this.
        workbook = null;
        tabColor = null;
        pa = null;
        formulaItems = null;
        outlineGroups = null;
        queryTables = null;
        definedNames = null;
        formulaContext = null;
        horizontalPageBreaks = null;
        externalLinks = null;
        pivotTables = null;
        comments = null;
        d.d.a.bc.a.Finalizers.suppressFinalize(this);
    }

    // The 0x100 bit is stored inverted.
    public void e(boolean value) {
        // e(true) clears 0x100 and e(false) sets it; g3 reads true after e(true).
        flags = value ? (flags & 0xfeff) : (flags | 0x100);
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    public boolean isFrozen() {
        // Bit 8 is set by freezePanes and setFrozen.
        return (flags & 0xffff & 8) != 0;
    }

    public void setTabColorIndex(int index) {
        // Example: 10 stores kind 3 with value 10, and getTabColorIndex then returns 10; 64 or 200
        // resets to automatic and reads back as 64.
        if (index >= 64) {
            tabColor.setAutomatic(true);
        } else {
            tabColor.setColor(3, index);
        }
    }

    public void f2(ArrayList value) {
        this.pa = value;
    }

    public boolean hasChangedWindowSettings() {
        // Reads the field rather than calling getWindowSettings, so asking never creates the
        // settings.
        WindowSettings settings = this.windowSettings;
        if (settings == null) {
            return false;
        }
        return settings.getChangedCount() != 0;
    }

    public Object getImageData() {
        ArrayList chunks = this.imageChunks;
        if (chunks != null) {
            return chunks;
        }
        return imageBytes;
    }

    public StyleTable g2() {
        return workbook.getStyles();
    }

    public boolean g3() {
        return (flags & 0xffff & 0x100) == 0;
    }

    public int h() {
        return i;
    }

    public Hyperlinks getHyperlinksOrNull() {
        return hyperlinks;
    }

    public boolean h3() {
        return (flags & 0xffff & 2) != 0;
    }

    /**
     * Drops or clamps everything that lies beyond 65536 rows and 256 columns.
     */
    public void clampToLegacyLimits() {
        // Row removal is done by the cells before any area list here is touched.
        this.cells.removeRowsBeyondLegacyLimit();
        if (outlineGroups != null && outlineGroups.getCount() > 0) {
            // Loops run from the end so removing an item does not shift the indexes still to be
            // visited.
            for (int index = this.outlineGroups.getCount() - 1; index >= 0; index--) {
                OutlineGroup item = this.outlineGroups.get(index);
                // Only the reference goes to the formula context; the group itself stays in the
                // list.
                if (item.getLastRow() > 65535 || item.getLastColumn() > 255) {
                    getFormulaContext().dropReference(item.getReference());
                }
            }
        }
        if (cellAreas != null && cellAreas.getCount() > 0) {
            for (int index = this.cellAreas.getCount() - 1; index >= 0; index--) {
                CellArea area = this.cellAreas.get(index).getArea();
                // An area is kept when its first row and column are within the limits; its last
                // row and column are then clamped to 65535 and 255. Otherwise it is removed.
                // Unchanged areas skip the write-back.
                if (area.firstRow <= 65535 && area.firstColumn <= 255) {
                    // Example: rows 100..70000 and columns 10..300 become 100..65535 and 10..255,
                    // while an area whose first row is 70000 is removed.
                    if (area.lastRow > 65535) {
                        area.lastRow = 65535;
                        if (area.lastColumn > 255) {
                            area.lastColumn = 255;
                        }
                    } else {
                        if (area.lastColumn <= 255) {
                            continue;
                        }
                        area.lastColumn = 255;
                    }
                    this.cellAreas.get(index).setArea(area);
                } else {
                    this.cellAreas.removeAt(index);
                }
            }
        }
        // Panes are handled before selections: unfreezePanes or removeSplit may drop selections
        // and null panes, so the selection loop below sees the reduced list and falls back to
        // (0, 0).
        if (panes != null && (panes.getTopRow() > 65535 || panes.getLeftColumn() > 255)) {
            if (isFrozen()) {
                unfreezePanes();
            } else {
                removeSplit();
            }
        }
        if (selections != null && selections.size() > 0) {
            for (int index = 0; index < this.selections.size(); index++) {
                PaneSelection selection = (PaneSelection) this.selections.get(index);
                for (int areaIndex = selection.getAreas().size() - 1; areaIndex >= 0; areaIndex--) {
                    CellArea area = (CellArea) selection.getAreas().get(areaIndex);
                    // Selection areas clamp each bound on its own and always write back, unlike
                    // the lists above.
                    if (area.firstRow <= 65535 && area.firstColumn <= 255) {
                        if (area.lastRow > 65535) {
                            area.lastRow = 65535;
                        }
                        if (area.lastColumn > 255) {
                            area.lastColumn = 255;
                        }
                        selection.getAreas().set(areaIndex, area);
                    } else {
                        // When the removed area is the active area, the active cell is reset
                        // according to the selection's pane type, using the pane's top row and
                        // left column where the panes still exist.
                        if (selection.getActiveArea() == areaIndex) {
                            if (this.panes != null) {
                                byte paneType = selection.getPane();
                                if (paneType == 0) {
                                    selection.setActiveCell(this.panes.getTopRow(), this.panes.getLeftColumn());
                                } else if (paneType == 1) {
                                    selection.setActiveCell(0, this.panes.getLeftColumn());
                                } else if (paneType == 2) {
                                    selection.setActiveCell(this.panes.getTopRow(), 0);
                                } else if (paneType == 3) {
                                    selection.setActiveCell(0, 0);
                                }
                            } else {
                                selection.setActiveCell(0, 0);
                            }
                        }
                        // The list shrinks by one, so an active index above the removed area is
                        // decremented to keep pointing at the same area.
                        if (selection.getActiveArea() > areaIndex) {
                            selection.setActiveArea(selection.getActiveArea() - 1);
                        }
                        selection.getAreas().remove(areaIndex);
                    }
                }
                // The active cell is clamped even when no area was removed. Example: (70000, 300)
                // becomes (65535, 255).
                if (selection.getActiveRow() > 65535) {
                    selection.setActiveRow(65535);
                }
                if (selection.getActiveColumn() > 255) {
                    selection.setActiveColumn(255);
                }
            }
        }
        // Values beyond the limits are reset to 0, not clamped.
        if (da > 65535) {
            da = 0;
        }
        if (ea > 255) {
            ea = 0;
        }
        // Column groups and merged groups follow the cell-area rule, but each group holds its own
        // list of areas.
        if (columnGroups != null && columnGroups.getCount() > 0) {
            for (int index = columnGroups.getCount() - 1; index >= 0; index--) {
                ArrayList ranges = columnGroups.get(index).areas;
                for (int rangeIndex = ranges.size() - 1; rangeIndex >= 0; rangeIndex--) {
                    CellArea area = (CellArea) ranges.get(rangeIndex);
                    if (area.firstRow <= 65535 && area.firstColumn <= 255) {
                        if (area.lastRow > 65535) {
                            area.lastRow = 65535;
                            if (area.lastColumn > 255) {
                                area.lastColumn = 255;
                            }
                        } else {
                            if (area.lastColumn <= 255) {
                                continue;
                            }
                            area.lastColumn = 255;
                        }
                        ranges.set(rangeIndex, area);
                    } else {
                        ranges.remove(rangeIndex);
                    }
                }
                // A group whose areas were all removed is itself dropped.
                if (ranges.size() == 0) {
                    columnGroups.removeAt(index);
                }
            }
        }
        if (mergedGroups != null && mergedGroups.getCount() > 0) {
            for (int index = this.mergedGroups.getCount() - 1; index >= 0; index--) {
                ArrayList ranges = this.mergedGroups.get(index).areas;
                for (int rangeIndex = ranges.size() - 1; rangeIndex >= 0; rangeIndex--) {
                    CellArea area = (CellArea) ranges.get(rangeIndex);
                    if (area.firstRow <= 65535 && area.firstColumn <= 255) {
                        if (area.lastRow > 65535) {
                            area.lastRow = 65535;
                            if (area.lastColumn > 255) {
                                area.lastColumn = 255;
                            }
                        } else {
                            if (area.lastColumn <= 255) {
                                continue;
                            }
                            area.lastColumn = 255;
                        }
                        ranges.set(rangeIndex, area);
                    } else {
                        ranges.remove(rangeIndex);
                    }
                }
                // Same rule as for column groups: a merged group left with no areas is removed.
                if (ranges.size() == 0) {
                    this.mergedGroups.removeAt(index);
                }
            }
        }
    }

    public boolean i3() {
        return (flags & 0xffff & 0x80) != 0;
    }

    public void freezePanes(int row, int column, int frozenRows, int frozenColumns) {
        // Example: (0, 0, 1, 1) fails the all-zero position check, (2, 2, 0, 0) fails the
        // frozen-count check, and (2, 0, 2, 0) passes.
        INDEX_CHECKS.checkCell(row, column);
        // Negative frozen counts are rejected here; row and column are checked by
        // INDEX_CHECKS.checkCell.
        if (frozenRows < 0 || frozenColumns < 0) {
            throw new IllegalArgumentException("Row index and column index cannot all be zero.");
        }
        if (row == 0 && column == 0) {
            throw new IllegalArgumentException("Row index and column index cannot all be zero.");
        }
        if (frozenRows == 0 && frozenColumns == 0) {
            throw new IllegalArgumentException("Number of freezed rows and number of freezed columns cannot all be zero.");
        }
        // A new pane sets the inverted 0x100 flag; an existing pane that is not yet frozen has it
        // cleared. Bit 8 is set last in both cases.
        if (panes == null) {
            panes = new Panes(this);
            e(false);
        } else if (!isFrozen()) {
            e(true);
        }
        // Calling again on panes that are already frozen just overwrites the four values and
        // leaves the 0x100 bit alone.
        panes.set(row, column, frozenRows, frozenColumns);
        setFrozen(true);
    }

    public boolean j3() {
        // True only for view type 1, which H3(true) sets.
        return viewType == 1;
    }

    public void setColorIndex(int index) {
        // Stores the index with no palette check, unlike setColor; getColor treats 64 and above as
        // automatic.
        this.colorIndex = index;
    }

    public ArrayList k0() {
        return pa;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isProtected() {
        // True only when a Protection exists and at least one switch is on; a password hash alone
        // does not count.
        Protection protection = this.protection;
        return protection != null && !protection.protectsNothing();
    }

    public CellWatches getCellWatchesOrNull() {
        return cellWatches;
    }

    public String getActiveCell() {
        PaneSelections selections = this.selections;
        return selections == null ? "A1" : selections.getActiveCell();
    }

    public boolean l3() {
        return (flags & 0xffff & 4) != 0;
    }

    public Validations getValidations() {
        return validations;
    }

    public boolean m3() {
        return ha;
    }

    public boolean isVeryHidden() {
        // Compares the raw byte, so only a stored 2 counts.
        return visibility == 2;
    }

    public WindowSettings getWindowSettings() {
        if (windowSettings == null) {
            // The sheet is passed as both sheet and owner.
            windowSettings = new WindowSettings(this, this);
        }
        return windowSettings;
    }

    public boolean isSelected() {
        return (flags & 0xffff & 0x200) != 0;
    }

    /**
     * Returns the stored image bytes, or re-encodes them from the 24-bit pixel data split over chunks.
     */
    public byte[] getImageBytes() throws Exception {
        byte[] data = this.imageBytes;
        if (data != null) {
            return data;
        }
        ArrayList chunks = this.imageChunks;
        if (chunks != null) {
            byte[] chunk = (byte[]) chunks.get(0);
            // Width and height are read as unsigned 16-bit little-endian values.
            int width = d.d.a.bc.a.LittleEndian.readShort(chunk, 16) & 0xffff;
            int height = 0xffff & d.d.a.bc.a.LittleEndian.readShort(chunk, 18);
            // each pixel row is padded to a multiple of 4 bytes
            int padding = width * 3 % 4;
            // Example: width 5 gives 15 % 4 = 3, so padding is 1; width 4 gives 0 and no padding.
            if (padding != 0) {
                padding = 4 - padding;
            }
            d.d.a.bc.a.b.ArgbImage image = new d.d.a.bc.a.b.ArgbImage(width, height);
            int position = 24;
            int nextChunk = 1;
            // Rows are stored bottom-up, so the first stored row is written to image row height -
            // 1. Each pixel is three bytes in blue, green, red order.
            for (int row = height - 1; row >= 0; row--) {
                for (int column = 0; column < width; column++) {
                    // Pixel bytes may be split across chunks at any byte. Every chunk after the
                    // first starts with a 4-byte header that is skipped. The first chunk's pixels
                    // start at 24, after the width (offset 16) and height (offset 18).
                    if (position >= chunk.length) {
                        chunk = (byte[]) this.imageChunks.get(nextChunk);
                        nextChunk++;
                        position = 4;
                    }
                    int blue = chunk[position++] & 0xff;
                    if (position >= chunk.length) {
                        chunk = (byte[]) this.imageChunks.get(nextChunk);
                        nextChunk++;
                        position = 4;
                    }
                    int green = chunk[position++] & 0xff;
                    if (position >= chunk.length) {
                        chunk = (byte[]) this.imageChunks.get(nextChunk);
                        nextChunk++;
                        position = 4;
                    }
                    int red = chunk[position++] & 0xff;
                    image.setPixel(column, row, COLORS.fromRgb(red, green, blue));
                }
                position += padding;
                // At a row end the padding can run past the current chunk. The overshoot is
                // carried into the next chunk after its 4-byte header. The last row (row 0) reads
                // nothing further, so no chunk is fetched.
                if (row != 0 && position >= chunk.length) {
                    // Example: a 100-byte chunk with position 102 after padding continues at
                    // position 6 of the next chunk.
                    position = position - chunk.length + 4;
                    chunk = (byte[]) this.imageChunks.get(nextChunk);
                    nextChunk++;
                }
            }
            d.d.a.bc.a.d.MemoryOutputStream stream = new d.d.a.bc.a.d.MemoryOutputStream();
            // The image is disposed only after a successful save; the stream is closed in every
            // case.
            try {
                image.save(stream, IMAGE_FORMATS.png());
                image.dispose();
                return stream.toArray();
            } finally {
                stream.close();
            }
        }
        // With neither bytes nor chunks, the result is null.
        return null;
    }

    public boolean isVisible() {
        return visibility == 0;
    }

    public CustomProperties getCustomProperties() {
        if (customProperties == null) {
            customProperties = new CustomProperties();
        }
        return customProperties;
    }

    public ConditionalFormats getConditionalFormatsOrNull() {
        return conditionalFormats;
    }

    public Cells getCells() {
        return cells;
    }

    public ListObjects getListObjects() {
        if (listObjects == null) {
            listObjects = new ListObjects(this);
        }
        return listObjects;
    }

    public FormulaItems getFormulaItems() {
        return formulaItems;
    }

    public boolean r3() {
        return (r & 0x4000) != 0;
    }

    public Shapes getShapesOrNull() {
        return shapes;
    }

    public QueryTables getQueryTables() {
        if (queryTables == null) {
            queryTables = new QueryTables(getFormulaContext());
        }
        return queryTables;
    }

    public byte getStoredVisibility() {
        return visibility;
    }

    public void setColor(Color color) {
        int index = workbook.getPalette().indexOf(color);
        // Only colors already in the workbook palette can be used; the palette index is stored,
        // not the color.
        if (index == -1) {
            throw new SheetException(6, "This color is not in the palette. Please add it to palette first.");
        }
        colorIndex = index;
    }

    /**
     * Returns the code name; when it is missing, default "SheetN" names are generated.
     */
    public String getCodeName() {
        String codeName = this.codeName;
        // An empty string counts as missing, just like null.
        if (codeName == null || "".equals(codeName)) {
            boolean anyNamed = false;
            for (int index = 0; index < getWorkbook().getCount(); index++) {
                String otherName = getWorkbook().get(index).codeName;
                if (otherName != null && !"".equals(otherName)) {
                    anyNamed = true;
                    break;
                }
            }
            // With no code names anywhere, a name from this sheet's index is returned without
            // being stored, e.g. index 2 gives "Sheet3".
            if (!anyNamed) {
                return "Sheet" + (getIndex() + 1);
            }
            // Otherwise every unnamed sheet in the workbook gets a stored name. The counter is
            // shared across sheets and skips names held by any other sheet, so generated names are
            // unique.
            int counter = 0;
            // Example: code names [null, "Sheet1", null] give sheet 0 "Sheet2", because "Sheet1"
            // is held by sheet 1, and sheet 2 "Sheet3".
            for (int index = 0; index < getWorkbook().getCount(); index++) {
                Worksheet sheet = getWorkbook().get(index);
                String sheetCodeName = sheet.codeName;
                if (sheetCodeName == null || "".equals(sheetCodeName)) {
                    while (true) {
                        counter++;
                        String candidate = "Sheet" + counter;
                        boolean taken = false;
                        for (int other = 0; other < getWorkbook().getCount(); other++) {
                            if (other != index) {
                                String otherName = getWorkbook().get(other).codeName;
                                if (otherName != null && d.d.a.zb.c.TextCompare.equalsIgnoreCase(otherName, candidate)) {
                                    taken = true;
                                    break;
                                }
                            }
                        }
                        if (!taken) {
                            sheet.codeName = candidate;
                            break;
                        }
                    }
                }
            }
        }
        // Returns this sheet's own name, which may have just been stored by the loop above.
        return this.codeName;
    }

    public Scenarios getScenarios() {
        if (scenarios == null) {
            scenarios = new Scenarios(this);
        }
        return scenarios;
    }

    @Override
    public String toString() {
        // Places the name from getName between a fixed prefix and " ]"; it still works after
        // dispose.
        return d.d.a.bc.a.StringBuilders.asString(new StringBuilder().append("Aspose.Cells.Worksheet[ ").append(getName()).append(" ]"));
    }

    /**
     * Type 0 turns off all three settings; types 1 to 3 turn off one each; other values change
     * nothing on the created or existing protection.
     */
    public final void u(int protectionType) {
        // getProtection creates a protection with all switches on before some are turned off.
        // Example: u(2) on a sheet without protection leaves contents and scenarios on.
        Protection protection = getProtection();
        switch (protectionType) {
            case 0:
                protection.setContents(false);
                protection.setObjects(false);
                protection.setScenarios(false);
                break;
            case 1:
                protection.setContents(false);
                break;
            case 2:
                protection.setObjects(false);
                break;
            case 3:
                protection.setScenarios(false);
                break;
            default:
                break;
        }
    }

    public OutlineGroups getOutlineGroups() {
        return outlineGroups;
    }

    public PaneSelections getSelections() {
        return selections;
    }

    public MergedGroups getMergedGroups() {
        if (mergedGroups == null) {
            mergedGroups = new MergedGroups(this);
        }
        return mergedGroups;
    }

    public void v3(int protectionType) {
        // Acts only when there is no protection or all three switches are already off; otherwise
        // the call changes nothing.
        Protection protection = this.protection;
        // u creates the protection object through getProtection when it is absent, so this call
        // can leave a Protection where there was none.
        if (protection == null || (protection.getFlags() & 0xffff) == 0) {
            u(protectionType);
        }
    }

    public CellWatches getCellWatches() {
        if (cellWatches == null) {
            cellWatches = new CellWatches();
        }
        return cellWatches;
    }

    public PivotTables getPivotTablesOrNull() {
        return pivotTables;
    }

    public boolean x2() {
        return (flags & 0xffff & 0x40) != 0;
    }

    public DefinedNames getDefinedNamesOrNull() {
        return definedNames;
    }

    public boolean y2() {
        return (flags & 0xffff & 0x10) != 0;
    }

    /**
     * Selections with pane types other than 3 are dropped, as unfreezePanes drops them, and then
     * 0x100 is cleared.
     */
    public void removeSplit() {
        // When bit 8 is set only the 0x100 flag is changed and the pane stays.
        if (!isFrozen()) {
            panes = null;
            ArrayList selections = this.selections;
            if (selections != null) {
                for (int index = selections.size() - 1; index >= 0; index--) {
                    if (((PaneSelection) this.selections.get(index)).getPane() != 3) {
                        this.selections.remove(index);
                    }
                }
            }
            e(true);
        } else {
            e(false);
        }
    }

    public VerticalPageBreaks getVerticalPageBreaks() {
        if (verticalPageBreaks == null) {
            verticalPageBreaks = new VerticalPageBreaks(this);
        }
        return verticalPageBreaks;
    }

    /**
     * Never creates anything: this stays null until getFormulaContext, a lazy getter that calls
     * it, or setFormulaContext fills the field.
     */
    public FormulaContext getFormulaContextOrNull() {
        return formulaContext;
    }
}
