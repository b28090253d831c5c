/*
 * Carries the cell being evaluated, the workbook and the current sheet, and a nested session
 * config whose logging flag the evaluator reads. The no-argument constructor gives a bare per-cell
 * context. The document constructor sets up a save pass: setSheetIndex or setSheet picks the
 * sheet, translate collects each formula, and close then drops the per-pass state. Every instance
 * gets its own Session, Config and Logging, so enabling logging on one context does not affect
 * another.
 */
package app.sheet;

/**
 * The state a formula is evaluated in: the cell it belongs to (row, column) and the session's
 * settings.
 */
public class EvaluationContext {
    public int row;
    public int column;
    public Session session = new Session();

    // For a save pass of a document: the sheet being translated and the formulas collected.
    public Document document;
    public int mode;
    public UserInfo user;
    public Workbook workbook;
    public WorkbookSheet worksheet;
    public int sheetIndex;
    public final SharedTables sharedTables = new SharedTables();
    public RecordContext updateContext;

    public EvaluationContext() {
    }

    public EvaluationContext(Document document, int mode, UserInfo user) {
        this.document = document;
        this.mode = mode;
        this.user = user;
        // The workbook is taken from the document here, and setSheetIndex and setSheet depend on
        // it being set.
        this.workbook = document.getPages();
    }

    /**
     * Both sheet setters keep worksheet and sheetIndex in step, one setter working from the index
     * and the other from the sheet.
     */
    public void setSheetIndex(int index) {
        sheetIndex = index;
        worksheet = workbook.get(index);
    }

    public void setSheet(WorkbookSheet sheet) {
        worksheet = sheet;
        // A sheet that is not in the workbook gives an index of -1 from indexOf.
        sheetIndex = workbook.sheets.indexOf(sheet);
    }

    public RecordContext getUpdateContext() {
        // Created lazily once per context. After close clears it, the next call builds a new one.
        if (updateContext == null) {
            updateContext = new RecordContext(document, mode, false);
        }
        return updateContext;
    }

    // Marks the formula as compiled for this save and collects it for its sheet.
    public void translate(Formula formula) {
        // The formula's cell becomes the current cell, so anything that runs afterwards sees that
        // position.
        row = formula.row;
        column = formula.column;
        formula.status = 0;
        sharedTables.add(formula);
    }

    public void close() {
        // sheetIndex is left unchanged, so it can refer to a sheet that worksheet no longer holds.
        updateContext = null;
        worksheet = null;
    }

    public static class Session {
        public Config config = new Config();
    }

    public static class Config {
        public Logging logging = new Logging();
    }

    // When enabled, the evaluator writes what it cannot handle to the debug log.
    public static class Logging {
        public boolean enabled;
    }
}
