/*
 * Carries the settings and the place of one record re-encoding pass: the constructors fix the
 * document and the layout, setWorkbook points both the workbook field and the inherited
 * currentSheet at the sheet being written, and each start method records the section that follows.
 * The section value is only stored here; callers set it in the order in which they write.
 */
package app.sheet;

/**
 * State of a record re-encoding pass: the document, the record layout (extendedLengths: 4-byte
 * lengths instead of 2) and the section being written.
 */
public class RecordContext extends RecordSink {
    public Document document;
    public int mode;
    public boolean linearized;
    public int compressionLevel;
    public boolean extendedLengths;
    public Object owner;
    public boolean writingRawParts;
    public WorkbookSheet workbook;
    // The section code of the last start call (the operation codes of Document.WriteHandler).
    public int section;

    public RecordContext(Document document, int mode, boolean linearized) {
        // The compression level comes from the document, and extended lengths are on only when the
        // document's mode is 1.
        this(document, mode, linearized, document.getCompressionLevel(), document.getMode() == 1);
    }

    public RecordContext(Document document, int mode, boolean linearized, int compressionLevel, boolean extendedLengths) {
        this.document = document;
        this.mode = mode;
        this.linearized = linearized;
        this.compressionLevel = compressionLevel;
        this.extendedLengths = extendedLengths;
    }

    public void setWorkbook(WorkbookSheet sheet) {
        workbook = sheet;
        // Both are set together so that a reader of the RecordSink sees the same sheet.
        currentSheet = sheet;
    }

    /**
     * Each start call overwrites section; none of them uses 5, and nothing checks their order.
     */
    public void startCells() {
        section = 1;
    }

    public void startSharedStrings() {
        section = 2;
    }

    public void startDrawings() {
        section = 3;
    }

    public void startRows() {
        section = 4;
    }

    public void startMergedCells() {
        section = 6;
    }

    public void startColumns() {
        section = 7;
    }

    public void startStyles() {
        section = 8;
    }

    public void startObjects() {
        section = 9;
    }

    public void startPrintSettings() {
        section = 10;
    }

    public void startLinks() {
        section = 11;
    }

    public void startAutoFilters() {
        section = 12;
    }
}
