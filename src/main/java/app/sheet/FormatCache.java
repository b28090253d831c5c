/*
 * Maps style indexes to resolved cell styles; setting a font table empties the map, so no style
 * resolved against the previous fonts is reused.
 */
package app.sheet;

import java.util.HashMap;

/**
 * Styles resolved for the cells, by style index.
 */
public class FormatCache {
    public final HashMap<Integer, CellStyle> styles = new HashMap<Integer, CellStyle>();
    public FontTable fontTable;

    public void reset() {
        styles.clear();
    }

    public void setFontTable(FontTable fontTable) {
        this.fontTable = fontTable;
        reset();
    }
}
