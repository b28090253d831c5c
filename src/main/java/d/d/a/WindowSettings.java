/*
 * Holds a sheet, an owner and a count of changed settings. Worksheet.hasChangedWindowSettings is
 * true only when this object exists and its count is not zero.
 */
package d.d.a;

/**
 * The display settings of a sheet window, with the number of settings changed from default.
 */
public class WindowSettings {
    public final Worksheet sheet;
    public final Worksheet owner;
    public int changed;

    public WindowSettings(Worksheet sheet, Worksheet owner) {
        this.sheet = sheet;
        this.owner = owner;
    }

    public int getChangedCount() {
        return changed;
    }
}
