/*
 * A list of PaneSelection objects plus the selected range text. Worksheet.setSelectedRange creates
 * the list on demand and stores the text, and getActiveCell derives the active cell from that text
 * alone.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The selections of a sheet's panes, and the selected range's name.
 */
public class PaneSelections extends ArrayList {
    public final Worksheet sheet;
    public String rangeName;

    public PaneSelections(Worksheet sheet) {
        this.sheet = sheet;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    // The active cell, "A1" until a range is selected.
    public String getActiveCell() {
        if (rangeName == null) {
            return "A1";
        }
        // Example: "B2:D5" gives "B2", and "C3", which has no colon, is returned whole.
        int colon = rangeName.indexOf(':');
        return colon < 0 ? rangeName : rangeName.substring(0, colon);
    }
}
