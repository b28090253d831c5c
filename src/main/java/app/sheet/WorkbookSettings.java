package app.sheet;

public class WorkbookSettings {
    // 9 is A4.
    public int defaultPaperSize = 9;

    public int getDefaultPaperSize() {
        return defaultPaperSize;
    }

    public int getMaxRow() {
        return 1048575;
    }

    public int getMaxColumn() {
        return 16383;
    }
}
