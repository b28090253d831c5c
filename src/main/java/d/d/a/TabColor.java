/*
 * Records a tab colour either as automatic or as a kind and a value. setAutomatic(true) zeroes
 * both, and setColor clears automatic. Worksheet.setTabColor stores kind 2 with an ARGB value, and
 * setTabColorIndex stores kind 3 with a palette index.
 */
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

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
        if (automatic) {
            kind = 0;
            value = 0;
        }
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setColor(int kind, int value) {
        this.kind = kind;
        this.value = value;
        automatic = false;
    }

    // The palette index of the colour, below limit; found[0] tells whether it was in the palette.
    public int getPaletteIndex(Workbook workbook, int limit, boolean add, boolean[] found) {
        // Kind 3 uses the value directly; any other kind looks the value up in the palette, so an
        // absent ARGB gives -1. An index outside 0..limit-1 returns limit. Example: kind 3 with
        // value 70 and limit 64 returns 64, with found false.
        int index = kind == 3 ? value : workbook.getPalette().indexOf(new Color(value, false));
        found[0] = index >= 0 && index < limit;
        return found[0] ? index : limit;
    }
}
