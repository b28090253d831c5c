/*
 * Base of all save settings: a subclass passes a format code up through the protected constructor.
 * The flags start false and the compression level starts at 0.
 */
package app.sheet;

/**
 * Options of a save: the file format code (see FormatUtils) and what to do around the write.
 */
public abstract class SaveOptions {
    public int format;
    public int compressionLevel;
    public boolean createDirectory;
    public boolean clearAfterSave;
    public boolean refreshRequired;

    /**
     * Protected, so a SaveOptions exists only through a subclass that picks its format.
     */
    protected SaveOptions(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public boolean isCreateDirectory() {
        return createDirectory;
    }

    public void setCreateDirectory(boolean createDirectory) {
        this.createDirectory = createDirectory;
    }

    public boolean isClearAfterSave() {
        return clearAfterSave;
    }

    public boolean isRefreshRequired() {
        return refreshRequired;
    }
}
