/*
 * Holds a workbook's language id, 1033 unless it is changed.
 */
package app.sheet;

/**
 * The region settings of a workbook: its language as a Windows language id (1033 English).
 */
public class Region {
    public int languageId = 1033;

    public int getLanguageId() {
        return languageId;
    }
}
