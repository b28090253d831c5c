/*
 * Save settings fixed to the XLS format, with a flag for template output.
 */
package app.sheet;

/**
 * Options of the binary .xls format; template marks an .xlt file.
 */
public class LegacySaveOptions extends ModeSaveOptions {
    public boolean template;

    public LegacySaveOptions() {
        super(FormatUtils.XLS);
    }
}
