package d.d.a;

/**
 * The tab colour of a sheet: automatic, or a colour kind (2 ARGB, 3 palette index) and value.
 */
public class TabColor {
    public boolean automatic;
    public int kind;
    public int value;

    public TabColor(boolean automatic) {
        this.automatic = automatic;
    }

    public void u(boolean automatic) {
        this.automatic = automatic;
        if (automatic) {
            kind = 0;
            value = 0;
        }
    }

    public boolean v() {
        return automatic;
    }

    public void i(int kind, int value) {
        this.kind = kind;
        this.value = value;
        automatic = false;
    }

    // The palette index of the colour, below limit; found[0] tells whether it was in the palette.
    public int b(Workbook workbook, int limit, boolean add, boolean[] found) {
        int index = kind == 3 ? value : workbook.f1().b(new Color(value, false));
        found[0] = index >= 0 && index < limit;
        return found[0] ? index : limit;
    }
}
