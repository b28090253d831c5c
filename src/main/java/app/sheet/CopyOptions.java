/*
 * Settings for copying rows from one workbook sheet to another. The mode set in the constructor is
 * inherited from CopyContext and decides isFullCopy.
 */
package app.sheet;

/**
 * Options of a row copy between two sheets.
 */
public class CopyOptions extends CopyContext {
    public WorkbookSheet source;
    public WorkbookSheet target;
    public int sourceMode;
    public int targetMode;
    public int level;
    /**
     * -1 means no offset is set. Any value of 0 or more counts as set.
     */
    public int offset = -1;

    public CopyOptions(int mode, WorkbookSheet source, WorkbookSheet target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    public int getSourceMode() {
        return sourceMode;
    }

    public void setSourceMode(int mode) {
        sourceMode = mode;
    }

    public int getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(int mode) {
        targetMode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean hasOffset() {
        // Zero is a real offset, so only negative values read as unset.
        return offset >= 0;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
