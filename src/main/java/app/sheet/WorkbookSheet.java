/*
 * Links a sheet to its workbook and its Worksheet cell container, and keeps per-sheet lists of
 * areas, shapes, charts and selections. Selection, merged cells, row cells, drawings and pivot
 * tables are created on first use by their getters, while the peek methods return them without
 * creating anything. A sheet's position can be read two ways: getSheetCount searches the
 * workbook's list each time, while index holds the value set by the workbook's last prepare.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A sheet of a workbook: its cell container (a Worksheet), selection and the lists of areas that
 * follow row and column changes.
 */
public class WorkbookSheet {
    public Workbook workbook;
    public Worksheet cells;
    public int activeRow;
    public int activeColumn;
    public RangeSelection rangeSelection;
    // The selection of each pane, as Bands.
    public ArrayList sheetView = new ArrayList();
    public MergeList mergedCells;
    public AreaList<RowCellEntry> rowCells;
    public final AreaList<Shape> cellRows = new AreaList<Shape>(this);
    public final AreaList<Shape> cellAreas = new AreaList<Shape>(this);
    public final AreaList<Shape> columnInfos = new AreaList<Shape>(this);
    public final AreaList<Shape> pane = new AreaList<Shape>(this);
    public final AreaList<Shape> calcSettings = new AreaList<Shape>(this);
    public final AreaList<Shape> cellStyleView = new AreaList<Shape>(this);
    public final AreaList<Shape> printSettings = new AreaList<Shape>(this);
    public final ShapeList shapes = new ShapeList(this);
    public Sorter sorter;
    public AutoFilterCollection autoFilter;
    public boolean protectedSheet;
    public boolean calcChain;
    public boolean gridlinesHidden;
    // 0 normal, 1 page break preview, 2 page layout.
    public int viewType;

    // Adds the new sheet at the end of the workbook.
    public WorkbookSheet(Workbook workbook) {
        this.workbook = workbook;
        // The sheet joins the workbook's list before its Worksheet is built, so that constructor
        // already finds this sheet in the workbook while cells is still null.
        workbook.sheets.add(this);
        this.cells = new Worksheet(this);
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    /**
     * Returns the owning workbook, the same as getWorkbook.
     */
    public Workbook getWorksheets() {
        return workbook;
    }

    public StyleSettings getStyles() {
        // These style settings belong to the workbook and are shared by all of its sheets.
        return workbook.styleSettings;
    }

    // The position of this sheet in the workbook.
    public int getSheetCount() {
        // A linear search on every call, which gives -1 once the sheet is no longer in the
        // workbook's list.
        return workbook.sheets.indexOf(this);
    }

    public Worksheet getSheetDataTable() {
        return cells;
    }

    public RangeSelection getRangeSelection() {
        // Created on first use and then kept, so selectRange, which goes through here, never finds
        // null.
        if (rangeSelection == null) {
            rangeSelection = new RangeSelection(this);
        }
        return rangeSelection;
    }

    public void selectRange(int row, int column, int rows, int columns) {
        getRangeSelection().select(row, column, rows, columns);
    }

    public ArrayList getSheetView() {
        return sheetView;
    }

    // The bands the edit collects become the selection of the panes.
    public void beginEdit(Edit edit) {
        // Takes the edit's band list itself rather than a copy, so later changes to edit.bands
        // show in sheetView.
        sheetView = edit.bands;
    }

    public MergeList getMergedCells() {
        if (mergedCells == null) {
            mergedCells = new MergeList(this);
        }
        return mergedCells;
    }

    /**
     * Returns null while no row cells exist, whereas getRowCells would create them.
     */
    public AreaList<RowCellEntry> peekRowCells() {
        return rowCells;
    }

    public AreaList<RowCellEntry> getRowCells() {
        if (rowCells == null) {
            rowCells = new AreaList<RowCellEntry>(this);
        }
        return rowCells;
    }

    public AreaList<Shape> getCellRows() {
        return cellRows;
    }

    public AreaList<Shape> getCells() {
        return cellAreas;
    }

    public AreaList<Shape> getColumnInfos() {
        return columnInfos;
    }

    public AreaList<Shape> getPane() {
        return pane;
    }

    public AreaList<Shape> getCalcSettings() {
        return calcSettings;
    }

    public AreaList<Shape> getCellStyleView() {
        return cellStyleView;
    }

    public AreaList<Shape> getPrintSettings() {
        return printSettings;
    }

    public ShapeList getShapes() {
        return shapes;
    }

    public Sorter getSorterObject() {
        return sorter;
    }

    public AutoFilterCollection getAutoFilter() {
        return autoFilter;
    }

    public boolean isProtected() {
        return protectedSheet;
    }

    public boolean hasCalcChain() {
        return calcChain;
    }

    public boolean isGridlinesHidden() {
        return gridlinesHidden;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Called when the page size changes. Column widths are not cached at sheet level (page
     * layout is outside the library), so there is nothing to drop.
     */
    public void clearColumnWidths() {
    }

    // The position the sheet had when the workbook was last prepared for saving.
    public int index;
    public String name = "";
    public SheetPages drawings;
    public final ChartCollection charts = new ChartCollection();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // The one page setup the sheet's cell container holds.
    public PageSetup getPageSetup() {
        // Returns what the container's getValidationHelper gives, as a PageSetup.
        return cells.getValidationHelper();
    }

    // The paper size code of the page setup, as text.
    public String getPageSize() {
        // The paper size code as decimal text; for example, a code of 9 gives the text 9.
        return String.valueOf(getPageSetup().getPaperSizeOrDefault());
    }

    public ChartCollection getCharts() {
        return charts;
    }

    // The shapes of the sheet; null until one is added.
    public SheetPages peekDrawings() {
        return drawings;
    }

    public SheetPages getDrawings() {
        if (drawings == null) {
            // Built with the workbook's drawing group, so every sheet's drawings are tied to the
            // same group object.
            drawings = new SheetPages(workbook, this, workbook.getDrawingGroup(), this, 0);
        }
        return drawings;
    }

    // 0 worksheet, 2 chart sheet.
    public int kind;
    // 0 normal view; saved and restored around drawing a range.
    public int viewState;
    /**
     * Stays null unless something outside this class assigns it.
     */
    public CalcContext formulaContext;

    public int getKind() {
        return kind;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public CalcContext getFormulaContext() {
        return formulaContext;
    }

    public CellStoreView getCellStore() {
        // Builds a new view over the container's cell table on each call.
        return new CellStoreView(cells.cellTable);
    }

    public PivotTableCollection pivotTables;

    public PivotTableCollection getPivotTables() {
        // Created on first use, with this sheet as its owner.
        if (pivotTables == null) {
            pivotTables = new PivotTableCollection(this);
        }
        return pivotTables;
    }
}
