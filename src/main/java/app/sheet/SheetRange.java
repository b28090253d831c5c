/*
 * Records which sheets of a workbook a range covers and a bit set of the sheet parts covered. The
 * constructor leaves the sheet list empty; init replaces the workbook and takes a snapshot array
 * of its sheets, so sheets added later are not included.
 */
package app.sheet;

/**
 * A set of sheets of a workbook, kept as flags of which parts of each sheet it covers.
 */
public class SheetRange {
    public Workbook workbook;
    public int parts;
    public WorkbookSheet[] sheets = new WorkbookSheet[0];

    public SheetRange(Workbook workbook) {
        this.workbook = workbook;
    }

    // Takes in every sheet of the workbook; parts is a bit set of the sheet parts covered.
    public void init(Workbook workbook, int parts) {
        this.workbook = workbook;
        this.parts = parts;
        this.sheets = workbook.sheets.toArray(new WorkbookSheet[0]);
    }
}
