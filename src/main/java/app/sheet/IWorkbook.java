/*
 * The active sheet is read and set by index, not by sheet object.
 */
package app.sheet;

/**
 * What shapes need of their workbook: the settings and the active sheet.
 */
public interface IWorkbook {
    WorkbookSettings getSettings();

    int getActiveSheetIndex();

    void setActiveSheetIndex(int index);
}
