/*
 * Collects translated formulas for one sheet at a time and files them under that sheet's position
 * when the sheet ends. Callers add while a sheet is processed, call endSheet once per sheet, then
 * complete.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The formulas translated for saving, collected per sheet.
 */
public class SharedTables {
    public final ArrayList<Formula> current = new ArrayList<Formula>();
    // Translated formulas per finished sheet, by sheet position.
    public final ArrayList<Formula[]> sheets = new ArrayList<Formula[]>();
    public boolean completed;

    public void add(Formula formula) {
        current.add(formula);
    }

    /**
     * Pads with empty arrays up to sheetIndex, then stores a copy of current and empties it;
     * endSheet(2) on an empty list leaves two empty entries and the formulas at 2. Ending the same
     * index again overwrites it.
     */
    public void endSheet(int sheetIndex) {
        while (sheets.size() <= sheetIndex) {
            sheets.add(new Formula[0]);
        }
        sheets.set(sheetIndex, current.toArray(new Formula[0]));
        current.clear();
    }

    public void complete() {
        completed = true;
    }
}
