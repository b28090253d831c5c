/*
 * The no-argument constructor picks the XLSX format, and updateZoom stays false unless it is set.
 */
package app.sheet;

/**
 * Options of the Open XML workbook formats (codes 6 to 10).
 */
public class WorkbookSaveOptions extends ModeSaveOptions {
    public boolean updateZoom;

    public WorkbookSaveOptions() {
        super(FormatUtils.XLSX);
    }

    public WorkbookSaveOptions(int format) {
        super(format);
    }

    public boolean isUpdateZoom() {
        return updateZoom;
    }
}
