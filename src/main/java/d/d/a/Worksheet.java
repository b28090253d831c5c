package d.d.a;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a worksheet in a workbook.
 */
public class Worksheet implements d.d.a.bc.a.SheetCommon {
    public ExternalLinks A;
    public QueryTables B;
    public DefinedNames C;
    public FormulaContext D;
    public Comments Y9;
    public VerticalPageBreaks ba;
    public Panes d_4;
    public int da;
    public Protection e;
    public int ea;
    public PageSetup g;
    public Hyperlinks h;
    public ConditionalFormats k;
    public String ka;
    public double[] la;
    public ArrayList ma;
    public byte[] na;
    public MergedGroups oa;
    public WindowSettings p;
    public ArrayList pa;
    public CellWatches qa;
    public Shapes ra;
    public byte s;
    public SparklineGroups sa;
    public Scenarios t;
    public SortSettings ta;
    public CustomProperties ua;
    public PaneSelections v;
    public HorizontalPageBreaks w;
    public PivotTables z;
    public int a = 1;
    public int i = 1;
    public int j = 182;
    public ListObjects l = null;
    public boolean q = false;
    public BackgroundPicture u = null;
    public int fa = 0;
    public int[] ga = {100, 60, 100};
    public boolean ha = true;
    public int ja = 64;
    public Workbook f;
    public int n_2;
    public int m;
    public FormulaItems x_2;
    public OutlineGroups y;
    public short r;
    public CellAreas o;
    public Cells c;
    public ColumnGroups Z9;
    public Validations aa;
    public ViewSettings ca;
    public String b_3;
    public TabColor ia;

    public Worksheet(Workbook workbook) {
        this.f = workbook;
        // Taken before the sheet is added, so it equals the index the sheet gets when appended.
        this.n_2 = workbook.getCount();
        // Ids come from the workbook counter, which is pre-incremented so each new sheet gets a
        // larger id than any before.
        this.m = ++workbook.lastSheetId;
        this.x_2 = new FormulaItems(this);
        this.y = new OutlineGroups(this);
        this.r = 1217;
        this.o = new CellAreas(this);
        this.c = new Cells(this);
        this.Z9 = new ColumnGroups(this);
        this.aa = new Validations(this);
        this.ca = new ViewSettings();
        this.b_3 = "";
        this.ia = new TabColor(false);
        this.ia.setAutomatic(true);
    }

    public Worksheet(Workbook workbook, String name) {
        this.f = workbook;
        this.n_2 = workbook.getCount();
        this.m = ++workbook.lastSheetId;
        this.x_2 = new FormulaItems(this);
        this.y = new OutlineGroups(this);
        this.r = 1217;
        this.o = new CellAreas(this);
        this.c = new Cells(this);
        this.Z9 = new ColumnGroups(this);
        this.aa = new Validations(this);
        this.ca = new ViewSettings();
        this.b_3 = name;
        this.ia = new TabColor(false);
        this.ia.setAutomatic(true);
    }

    public ColumnCollection A2() {
        return c.getColumns();
    }

    public void A3(String rangeName) {
        if (v == null) {
            v = new PaneSelections(this);
        }
        v.setRangeName(rangeName);
    }

    public CellAreas B2() {
        return o;
    }

    /**
     * Clearing ma makes the stored bytes the only source. g0 returns ma first, while o2 returns na
     * first.
     */
    public void B3(byte[] fileBytes) {
        this.ma = null;
        this.na = fileBytes;
    }

    public int C2() {
        return n_2;
    }

    public void C3(boolean value) {
        j = value ? (j | 0x40) : (j & 0xffbf);
    }

    public ConditionalFormats D2() {
        if (k == null) {
            k = new ConditionalFormats(this);
        }
        return k;
    }

    public void D3(boolean value) {
        j = value ? (j | 0x10) : (j & 0xffef);
    }

    public String E2() {
        return b_3;
    }

    public void E3(boolean value) {
        j = value ? (j | 2) : (j & 0xfffd);
    }

    public DefinedNames F2() {
        if (C == null) {
            C = new DefinedNames(O2());
        }
        return C;
    }

    /**
     * Renames the sheet and rewrites references of the form "OldName!..." in all sheets.
     */
    public void F3(String name) {
        if (d.d.a.bc.a.StringChecks.isNullOrEmpty(name)) {
            return;
        }
        // Validation runs before any reference is rewritten, so a rejected name leaves every sheet
        // unchanged.
        G1(name);
        Iterator iterator = f.iterator();
        while (iterator.hasNext()) {
            Worksheet sheet = (Worksheet) iterator.next();
            for (FormulaItem item : (Iterable<FormulaItem>) sheet.x_2) {
                String reference = item.getReference();
                if (reference != null) {
                    int separator = reference.indexOf("!");
                    // The prefix is compared with b_3 while it still holds the old name, so b_3
                    // must only be updated after this loop.
                    if (separator != -1 && d.d.a.zb.c.TextCompare.equalsIgnoreCase(reference.substring(0, separator + 0), this.b_3)) {
                        item.setReference(name + reference.substring(separator));
                    }
                }
            }
        }
        this.b_3 = name;
        f.onSheetRenamed();
        f.clearFormulaTexts();
    }

    public String G1(String name) {
        // Names of 31 characters or fewer are accepted.
        if (name.length() >= 32) {
            throw new SheetException(6, "The max length of the sheet name is 31");
        }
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
        if (!d.d.a.zb.c.TextCompare.equalsIgnoreCase(name, b_3)) {
            for (int index = 0; index < f.getCount(); index++) {
                if (d.d.a.zb.c.TextCompare.equalsIgnoreCase(f.get(index).E2(), name)) {
                    throw new SheetException(6, "The same worksheet name already exists");
                }
            }
        }
        return name;
    }

    public ViewSettings G2() {
        return ca;
    }

    public void G3(boolean value) {
        j = value ? (j | 0x80) : (j & 0xff7f);
    }

    public AreaReference H2() {
        // Only for type 2 with at least one item in x_2 is the first item's value used; all other
        // cases fall back to c.getUsedArea().
        if (a == 2 && x_2.getCount() > 0) {
            return x_2.get(0).getArea();
        }
        return c.getUsedArea();
    }

    public void H3(boolean value) {
        R3(value ? 1 : 0);
    }

    public Panes I2() {
        return d_4;
    }

    public void I3(boolean value) {
        j = value ? (j | 4) : (j & 0xfffb);
    }

    public PivotTables J2() {
        if (z == null) {
            z = new PivotTables(O2());
        }
        return z;
    }

    public void J3(boolean value) {
        this.ha = value;
    }

    public Hyperlinks K2() {
        if (h == null) {
            h = new Hyperlinks(this);
        }
        return h;
    }

    public void K3(boolean value) {
        j = value ? (j | 0x600) : (j & 0xfdff);
    }

    public Protection L2() {
        if (e == null) {
            e = new Protection();
        }
        return e;
    }

    public void L3(boolean value) {
        j = value ? (j | 1) : (j & 0xfffe);
    }

    public PageSetup M2() {
        if (g == null) {
            g = new PageSetup();
        }
        return g;
    }

    public void M3(Color color) {
        if (d.d.a.zb.c.ColorChecks.isAutomatic(color)) {
            ia.setAutomatic(true);
        } else {
            ia.setColor(2, color.getArgb());
        }
    }

    public SortSettings N2() {
        if (ta == null) {
            ta = new SortSettings();
        }
        return ta;
    }

    public void N3(int id) {
        this.m = id;
        Workbook workbook = this.f;
        // The workbook counter is raised to at least this id so ids handed out later do not repeat
        // it.
        if (id > workbook.lastSheetId) {
            workbook.lastSheetId = id;
        }
    }

    public SparklineGroups O0() {
        if (sa == null) {
            sa = new SparklineGroups();
        }
        return sa;
    }

    /**
     * Created once and shared by the lazy getters F2, J2, U2 and s2, which each build on it.
     */
    public FormulaContext O2() {
        if (D == null) {
            Workbook workbook = this.f;
            D = new FormulaContext(workbook, this, workbook.getSettings(), this, -1);
        }
        return D;
    }

    public void O3(boolean value) {
        r = (short) (value ? (r | 0x2000) : (r & ~0x2000));
    }

    public boolean P2() {
        return (j & 0xffff & 1) != 0;
    }

    public void P3(boolean value) {
        r = (short) (value ? (r | 0x4000) : (r & ~0x4000));
    }

    public Comments Q2() {
        if (Y9 == null) {
            Y9 = new Comments(this);
        }
        return Y9;
    }

    public void Q3(int value) {
        this.a = value;
    }

    public Shapes R2() {
        if (ra == null) {
            ra = new Shapes(this);
        }
        return ra;
    }

    public void R3(int value) {
        this.fa = value;
    }

    public HorizontalPageBreaks S2() {
        if (w == null) {
            w = new HorizontalPageBreaks(this);
        }
        return w;
    }

    /**
     * Sets the visibility state (0 visible, 1 hidden, 2 very hidden); at least one sheet must stay visible.
     */
    public void S3(int state) {
        if (b3() == state) {
            return;
        }
        if (state == 0) {
            s = 0;
            f.onSheetShown(C2());
        } else {
            // Hiding the last visible sheet throws. A replacement is looked for first after this
            // sheet, then before it. Moving from hidden to very hidden skips the search because
            // the sheet is already not visible.
            if (s == 0) {
                int visibleIndex = -1;
                for (int index = C2() + 1; index < f.getCount(); index++) {
                    if (f.get(index).o3()) {
                        visibleIndex = index;
                        break;
                    }
                }
                if (visibleIndex == -1) {
                    for (int index = C2() - 1; index >= 0; index--) {
                        if (f.get(index).o3()) {
                            visibleIndex = index;
                            break;
                        }
                    }
                }
                if (visibleIndex == -1) {
                    throw new SheetException(10, "A workbook must contain at least a visible worksheet");
                }
                s = (byte) state;
                // The 0x200 flag is cleared on the sheet being hidden, and the workbook's first tab
                // and, if it points here, its active sheet are moved to the replacement sheet.
                K3(false);
                f.setFirstTab(visibleIndex);
                if (f.getActiveSheet() == C2()) {
                    f.setActiveSheet(visibleIndex);
                }
                return;
            }
            s = (byte) state;
        }
    }

    public int T2() {
        return m;
    }

    public void T3(boolean visible) {
        if (o3() == visible) {
            return;
        }
        if (!visible) {
            int visibleIndex = -1;
            for (int index = C2() + 1; index < f.getCount(); index++) {
                if (f.get(index).o3()) {
                    visibleIndex = index;
                    break;
                }
            }
            if (visibleIndex == -1) {
                for (int index = C2() - 1; index >= 0; index--) {
                    if (f.get(index).o3()) {
                        visibleIndex = index;
                        break;
                    }
                }
            }
            if (visibleIndex == -1) {
                throw new SheetException(10, "A workbook must contain at least a visible worksheet");
            }
            s = 1;
            K3(false);
            // Unlike S3, the first tab is moved only when it currently points at this sheet.
            if (f.getFirstTab() == C2()) {
                f.setFirstTab(visibleIndex);
            }
            if (f.getActiveSheet() == C2()) {
                f.setActiveSheet(visibleIndex);
            }
            return;
        }
        s = 0;
        f.onSheetShown(C2());
    }

    public ExternalLinks U2() {
        if (A == null) {
            A = new ExternalLinks(O2());
        }
        return A;
    }

    public void U3(int value) {
        // Values outside 10..400 are ignored silently. The value goes to the slot picked by fa,
        // and an fa outside 0..2 stores nothing.
        if (value >= 10 && value <= 400) {
            switch (this.fa) {
                case 0:
                    ga[0] = value;
                    break;
                case 1:
                    ga[1] = value;
                    break;
                case 2:
                    ga[2] = value;
                    break;
                default:
                    break;
            }
        }
    }

    public Panes V0() {
        if (d_4 == null) {
            d_4 = new Panes(this);
        }
        return d_4;
    }

    public boolean V2() {
        return (r & 0x2000) != 0;
    }

    public int[] V3() {
        return ga;
    }

    public void W1(byte state) {
        this.s = state;
    }

    public boolean W2() {
        return (r & 0x4000) != 0;
    }

    public int W3() {
        // 64 is returned both for the reset state and as the upper bound passed to getPaletteIndex. f and a4
        // treat any index of 64 or more like that reset state.
        if (ia.isAutomatic()) {
            return 64;
        }
        boolean[] result = {false};
        int index = ia.getPaletteIndex(f, 64, false, result);
        boolean resolved = result[0];
        return index;
    }

    public void X1(FormulaContext value) {
        D = value;
    }

    public int X2() {
        return a;
    }

    /**
     * Only acts when bit 8 is set. It drops the pane, clears bit 8 and the inverted 0x100 flag,
     * and keeps only selections whose pane type is 3.
     */
    public void X3() {
        if (e3()) {
            d_4 = null;
            c(false);
            e(true);
            ArrayList panes = this.v;
            if (panes != null) {
                for (int index = panes.size() - 1; index >= 0; index--) {
                    if (((PaneSelection) this.v.get(index)).getPane() != 3) {
                        this.v.remove(index);
                    }
                }
            }
        }
    }

    public void Y1(PaneSelections value) {
        this.v = value;
    }

    public ColumnGroups Y2() {
        return Z9;
    }

    public void Y3() {
        Z3(null);
    }

    public void Z1(ArrayList chunks) {
        this.ma = chunks;
    }

    public RowCollection Z2() {
        return c.getRowCollection();
    }

    public void Z3(String password) {
        Protection protection = this.e;
        // A sheet without protection unprotects quietly. A failed password check throws and keeps
        // the protection.
        if (protection == null) {
            return;
        }
        if (!protection.matchesPassword(password)) {
            throw new SheetException(8, "Invalid password for unprotecting the worksheet.");
        }
        this.e = null;
    }

    public void a(int value) {
        this.i = value;
    }

    /**
     * veryHidden only matters when visible is false.
     */
    public void a2(boolean visible, boolean veryHidden) {
        s = visible ? (byte) 0 : (veryHidden ? (byte) 2 : (byte) 1);
    }

    public int a3() {
        return fa;
    }

    public Color a4() {
        if (ja >= 64) {
            return COLORS.automatic();
        }
        return f.getPalette().get(ja);
    }

    public void b(int flags) {
        this.j = flags;
    }

    public void b(String name) {
        this.b_3 = name;
    }

    public void b2() throws Exception {
        new CellClearer().clear(c, 0, 1048575, 0, 16383, null);
    }

    public int b3() {
        byte state = this.s;
        // Any stored value other than 1 or 2 reads as 0.
        if (state == 1) {
            return 1;
        }
        if (state == 2) {
            return 2;
        }
        return 0;
    }

    public int b4() {
        return ja;
    }

    public void c(String codeName) {
        this.ka = codeName;
    }

    public void c(boolean value) {
        j = value ? (j | 8) : (j & 0xfff7);
    }

    public void c2(int startRow, int endRow, AutoFitOptions options) throws Exception {
        INDEX_CHECKS.checkRow(startRow);
        INDEX_CHECKS.checkRow(endRow);
        // The option is forced on for every call, whatever the caller set.
        options.fitMergedCells = true;
        ROW_FITTER.autoFitRows(c, startRow, endRow, 0, 16383, options);
    }

    public StyleTable c3() {
        return f.getStyles();
    }

    public double[] c4() {
        if (la == null) {
            // Computed once and cached until d4 clears it.
            la = COLUMN_WIDTHS.getWidths(this);
        }
        return la;
    }

    public void d2(AutoFitOptions options) throws Exception {
        // An empty row collection returns early. Otherwise the end row is the index of the
        // collection's last row, across all 16384 columns.
        if (c.getRows().size() == 0) {
            return;
        }
        Row lastRow = c.getRows().get(c.getRows().size() - 1);
        ROW_FITTER.autoFitRows(c, 0, lastRow.getIndex(), 0, 16383, options);
    }

    public int d3() {
        // An fa outside 0..2 reads as 100 rather than any stored slot.
        switch (this.fa) {
            case 0:
                return ga[0];
            case 1:
                return ga[1];
            case 2:
                return ga[2];
            default:
                return 100;
        }
    }

    public void d4() {
        la = null;
    }

    @Override
    public void dispose() {
        p = null;
        // c is disposed before the references are dropped. After this, f is null, so methods that
        // reach the workbook fail.
        Cells data = this.c;
        if (data != null) {
            data.dispose();
        }
        this.c = null;
        oa = null;
        o = null;
        aa = null;
        na = null;
        ka = null;
        qa = null;
        sa = null;
        la = null;
        ba = null;
        k = null;
        ca = null;
        e = null;
        ma = null;
        ta = null;
        ra = null;
        Z9 = null;
        ga = null;
        u = null;
        d_4 = null;
        h = null;
        g = null;
        v = null;
        f = null;
        ia = null;
        pa = null;
        x_2 = null;
        y = null;
        B = null;
        C = null;
        D = null;
        w = null;
        A = null;
        z = null;
        Y9 = null;
        d.d.a.bc.a.Finalizers.suppressFinalize(this);
    }

    // The 0x100 bit is stored inverted.
    public void e(boolean value) {
        j = value ? (j & 0xfeff) : (j | 0x100);
    }

    public Workbook e2() {
        return f;
    }

    public boolean e3() {
        return (j & 0xffff & 8) != 0;
    }

    public void f(int index) {
        if (index >= 64) {
            ia.setAutomatic(true);
        } else {
            ia.setColor(3, index);
        }
    }

    public void f2(ArrayList value) {
        this.pa = value;
    }

    public boolean f3() {
        WindowSettings settings = this.p;
        if (settings == null) {
            return false;
        }
        return settings.getChangedCount() != 0;
    }

    public Object g0() {
        ArrayList chunks = this.ma;
        if (chunks != null) {
            return chunks;
        }
        return na;
    }

    public StyleTable g2() {
        return f.getStyles();
    }

    public boolean g3() {
        return (j & 0xffff & 0x100) == 0;
    }

    public int h() {
        return i;
    }

    public Hyperlinks h2() {
        return h;
    }

    public boolean h3() {
        return (j & 0xffff & 2) != 0;
    }

    /**
     * Drops or clamps everything that lies beyond 65536 rows and 256 columns.
     */
    public void i2() {
        this.c.removeRowsBeyondLegacyLimit();
        ItemList outlines = this.y;
        if (outlines != null && outlines.getCount() > 0) {
            // Loops run from the end so removing an item does not shift the indexes still to be
            // visited.
            for (int index = this.y.getCount() - 1; index >= 0; index--) {
                OutlineGroup item = this.y.get(index);
                if (item.getLastRow() > 65535 || item.getLastColumn() > 255) {
                    O2().dropReference(item.getReference());
                }
            }
        }
        ItemList cellAreas = o;
        if (cellAreas != null && cellAreas.getCount() > 0) {
            for (int index = o.getCount() - 1; index >= 0; index--) {
                CellArea area = o.get(index).getArea();
                // An area is kept when its first row and column are within the limits; its last
                // row and column are then clamped to 65535 and 255. Otherwise it is removed.
                // Unchanged areas skip the write-back.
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
                    o.get(index).setArea(area);
                } else {
                    o.removeAt(index);
                }
            }
        }
        // Panes are handled before selections: X3 or y3 may drop selections and null d_4, so the
        // selection loop below sees the reduced list and falls back to (0, 0).
        Panes panes = this.d_4;
        if (panes != null && (panes.getTopRow() > 65535 || this.d_4.getLeftColumn() > 255)) {
            if (e3()) {
                X3();
            } else {
                y3();
            }
        }
        ArrayList selections = this.v;
        if (selections != null && selections.size() > 0) {
            for (int index = 0; index < this.v.size(); index++) {
                PaneSelection selection = (PaneSelection) this.v.get(index);
                for (int areaIndex = selection.getAreas().size() - 1; areaIndex >= 0; areaIndex--) {
                    CellArea area = (CellArea) selection.getAreas().get(areaIndex);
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
                        // left column where d_4 still exists.
                        if (selection.getActiveArea() == areaIndex) {
                            if (this.d_4 != null) {
                                byte paneType = selection.getPane();
                                if (paneType == 0) {
                                    selection.setActiveCell(this.d_4.getTopRow(), this.d_4.getLeftColumn());
                                } else if (paneType == 1) {
                                    selection.setActiveCell(0, this.d_4.getLeftColumn());
                                } else if (paneType == 2) {
                                    selection.setActiveCell(this.d_4.getTopRow(), 0);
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
        ItemList columnItems = Z9;
        if (columnItems != null && columnItems.getCount() > 0) {
            for (int index = Z9.getCount() - 1; index >= 0; index--) {
                ArrayList ranges = Z9.get(index).areas;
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
                    Z9.removeAt(index);
                }
            }
        }
        ItemList mergedItems = this.oa;
        if (mergedItems != null && mergedItems.getCount() > 0) {
            for (int index = this.oa.getCount() - 1; index >= 0; index--) {
                ArrayList ranges = this.oa.get(index).areas;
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
                if (ranges.size() == 0) {
                    this.oa.removeAt(index);
                }
            }
        }
    }

    public boolean i3() {
        return (j & 0xffff & 0x80) != 0;
    }

    public void j2(int row, int column, int frozenRows, int frozenColumns) {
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
        if (d_4 == null) {
            d_4 = new Panes(this);
            e(false);
        } else if (!e3()) {
            e(true);
        }
        d_4.set(row, column, frozenRows, frozenColumns);
        c(true);
    }

    public boolean j3() {
        return fa == 1;
    }

    public void k(int index) {
        this.ja = index;
    }

    public ArrayList k0() {
        return pa;
    }

    public int k2() {
        return j;
    }

    public boolean k3() {
        Protection protection = this.e;
        return protection != null && !protection.protectsNothing();
    }

    public CellWatches l0() {
        return qa;
    }

    public String l2() {
        PaneSelections panes = this.v;
        return panes == null ? "A1" : panes.getActiveCell();
    }

    public boolean l3() {
        return (j & 0xffff & 4) != 0;
    }

    public Validations m2() {
        return aa;
    }

    public boolean m3() {
        return ha;
    }

    public boolean n() {
        return s == 2;
    }

    public WindowSettings n2() {
        if (p == null) {
            p = new WindowSettings(this, this);
        }
        return p;
    }

    public boolean n3() {
        return (j & 0xffff & 0x200) != 0;
    }

    /**
     * Returns the stored image bytes, or re-encodes them from the 24-bit pixel data split over chunks.
     */
    public byte[] o2() throws Exception {
        byte[] data = this.na;
        if (data != null) {
            return data;
        }
        ArrayList chunks = this.ma;
        if (chunks != null) {
            byte[] chunk = (byte[]) chunks.get(0);
            int width = d.d.a.bc.a.LittleEndian.readShort(chunk, 16) & 0xffff;
            int height = 0xffff & d.d.a.bc.a.LittleEndian.readShort(chunk, 18);
            // each pixel row is padded to a multiple of 4 bytes
            int padding = width * 3 % 4;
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
                        chunk = (byte[]) this.ma.get(nextChunk);
                        nextChunk++;
                        position = 4;
                    }
                    int blue = chunk[position++] & 0xff;
                    if (position >= chunk.length) {
                        chunk = (byte[]) this.ma.get(nextChunk);
                        nextChunk++;
                        position = 4;
                    }
                    int green = chunk[position++] & 0xff;
                    if (position >= chunk.length) {
                        chunk = (byte[]) this.ma.get(nextChunk);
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
                    position = position - chunk.length + 4;
                    chunk = (byte[]) this.ma.get(nextChunk);
                    nextChunk++;
                }
            }
            d.d.a.bc.a.d.MemoryOutputStream stream = new d.d.a.bc.a.d.MemoryOutputStream();
            try {
                image.save(stream, IMAGE_FORMATS.png());
                image.dispose();
                return stream.toArray();
            } finally {
                stream.close();
            }
        }
        return null;
    }

    public boolean o3() {
        return s == 0;
    }

    public CustomProperties p2() {
        if (ua == null) {
            ua = new CustomProperties();
        }
        return ua;
    }

    public ConditionalFormats p3() {
        return k;
    }

    public Cells q2() {
        return c;
    }

    public ListObjects q3() {
        if (l == null) {
            l = new ListObjects(this);
        }
        return l;
    }

    public FormulaItems r2() {
        return x_2;
    }

    public boolean r3() {
        return (r & 0x4000) != 0;
    }

    public Shapes s0() {
        return ra;
    }

    public QueryTables s2() {
        if (B == null) {
            B = new QueryTables(O2());
        }
        return B;
    }

    public byte s3() {
        return s;
    }

    public void t(Color color) {
        int index = f.getPalette().indexOf(color);
        // Only colors already in the workbook palette can be used; the palette index is stored,
        // not the color.
        if (index == -1) {
            throw new SheetException(6, "This color is not in the palette. Please add it to palette first.");
        }
        ja = index;
    }

    /**
     * Returns the code name; when it is missing, default "SheetN" names are generated.
     */
    public String t2() {
        String codeName = this.ka;
        if (codeName == null || "".equals(codeName)) {
            boolean anyNamed = false;
            for (int index = 0; index < e2().getCount(); index++) {
                String otherName = e2().get(index).ka;
                if (otherName != null && !"".equals(otherName)) {
                    anyNamed = true;
                    break;
                }
            }
            // With no code names anywhere, a name from this sheet's index is returned without
            // being stored, e.g. index 2 gives "Sheet3".
            if (!anyNamed) {
                return "Sheet" + (C2() + 1);
            }
            // Otherwise every unnamed sheet in the workbook gets a stored name. The counter is
            // shared across sheets and skips names held by any other sheet, so generated names are
            // unique.
            int counter = 0;
            for (int index = 0; index < e2().getCount(); index++) {
                Worksheet sheet = e2().get(index);
                String sheetCodeName = sheet.ka;
                if (sheetCodeName == null || "".equals(sheetCodeName)) {
                    while (true) {
                        counter++;
                        String candidate = "Sheet" + counter;
                        boolean taken = false;
                        for (int other = 0; other < e2().getCount(); other++) {
                            if (other != index) {
                                String otherName = e2().get(other).ka;
                                if (otherName != null && d.d.a.zb.c.TextCompare.equalsIgnoreCase(otherName, candidate)) {
                                    taken = true;
                                    break;
                                }
                            }
                        }
                        if (!taken) {
                            sheet.ka = candidate;
                            break;
                        }
                    }
                }
            }
        }
        return this.ka;
    }

    public Scenarios t3() {
        if (t == null) {
            t = new Scenarios(this);
        }
        return t;
    }

    @Override
    public String toString() {
        return d.d.a.bc.a.StringBuilders.asString(new StringBuilder().append("Aspose.Cells.Worksheet[ ").append(E2()).append(" ]"));
    }

    /**
     * Type 0 turns off all three settings; types 1 to 3 turn off one each; other values change
     * nothing on the created or existing protection.
     */
    public final void u(int protectionType) {
        Protection protection = L2();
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

    public OutlineGroups u2() {
        return y;
    }

    public PaneSelections u3() {
        return v;
    }

    public MergedGroups v2() {
        if (oa == null) {
            oa = new MergedGroups(this);
        }
        return oa;
    }

    public void v3(int protectionType) {
        Protection protection = this.e;
        // u creates the protection object through L2 when it is absent, so this call can leave an
        // Protection where there was none.
        if (protection == null || (protection.getFlags() & 0xffff) == 0) {
            u(protectionType);
        }
    }

    public CellWatches w2() {
        if (qa == null) {
            qa = new CellWatches();
        }
        return qa;
    }

    public PivotTables w3() {
        return z;
    }

    public boolean x2() {
        return (j & 0xffff & 0x40) != 0;
    }

    public DefinedNames x3() {
        return C;
    }

    public boolean y2() {
        return (j & 0xffff & 0x10) != 0;
    }

    public void y3() {
        // When bit 8 is set only the 0x100 flag is changed and the pane stays.
        if (!e3()) {
            d_4 = null;
            ArrayList panes = this.v;
            if (panes != null) {
                for (int index = panes.size() - 1; index >= 0; index--) {
                    if (((PaneSelection) this.v.get(index)).getPane() != 3) {
                        this.v.remove(index);
                    }
                }
            }
            e(true);
        } else {
            e(false);
        }
    }

    public VerticalPageBreaks z2() {
        if (ba == null) {
            ba = new VerticalPageBreaks(this);
        }
        return ba;
    }

    public FormulaContext z3() {
        return D;
    }
}
