/*
 * Base class for the save options of record-based formats; it passes the format code up to
 * SaveOptions.
 */
package app.sheet;

/**
 * Options of the formats that store workbook records, with the fast-save choice.
 */
public abstract class ModeSaveOptions extends SaveOptions {
    public boolean fastSave;

    protected ModeSaveOptions(int format) {
        super(format);
    }

    public boolean isFastSave() {
        return fastSave;
    }
}
