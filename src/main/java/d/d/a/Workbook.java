package d.d.a;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A workbook: its sheets, the sheet id counter d_4, the first visible tab K0() and the active
 * sheet z(), the palette and the style table.
 */
public class Workbook implements Iterable {
    public final ArrayList<Worksheet> sheets = new ArrayList<Worksheet>();
    public int d_4;
    public int firstTab;
    public int activeSheet;
    public final Palette palette = new Palette();
    public final StyleTable styles = new StyleTable();
    public Object settings;
    // Changes to sheet names since the name caches were built.
    public int nameChanges;

    public int getCount() {
        return sheets.size();
    }

    public Worksheet get(int index) {
        return sheets.get(index);
    }

    public Iterator iterator() {
        return sheets.iterator();
    }

    public int K0() {
        return firstTab;
    }

    public void b(int index) {
        firstTab = index;
    }

    public int z() {
        return activeSheet;
    }

    public void a1(int index) {
        activeSheet = index;
    }

    // A sheet made visible again becomes the first tab when it comes before it.
    public void l1(int index) {
        if (index < firstTab) {
            firstTab = index;
        }
    }

    public Palette f1() {
        return palette;
    }

    public StyleTable g1() {
        return styles;
    }

    public Object v() {
        return settings;
    }

    // A sheet was renamed: the names referring to sheets are rebuilt.
    public void F0() {
        nameChanges++;
    }

    // Cached formula texts are dropped.
    public void b0() {
    }
}
