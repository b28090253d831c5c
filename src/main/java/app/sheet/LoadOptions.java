/*
 * Limits which sheets have their cells loaded.
 */
package app.sheet;

public class LoadOptions {
    // Sheets whose cells are loaded; null loads all.
    public int[] sheetIndexes;
}
