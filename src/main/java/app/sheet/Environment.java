/*
 * Holds the workbook settings and a high-DPI flag.
 */
package app.sheet;

public class Environment {
    public final WorkbookSettings settings = new WorkbookSettings();
    public boolean highDpi;

    public WorkbookSettings getSettings() {
        return settings;
    }

    public boolean isHighDpi() {
        return highDpi;
    }
}
