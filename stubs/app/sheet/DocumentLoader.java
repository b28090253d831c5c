/*
 * Every sheet gets its name, but cells are filled only for the indexes listed in
 * options.sheetIndexes, or for all sheets when that is null; binarySearch needs that array sorted
 * ascending. Blank cells with the default style are skipped. Each distinct number format shares
 * one added style, whose index the cell holds.
 */
package app.sheet;

import app.sheet.base.util.io.FileStream;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;

/**
 * STAND-IN for the workbook loader (the .xls record reader and the Open XML package reader),
 * which is not in the library's sources. This one hands the file to Apache POI and copies what
 * POI reads into the library's own model: the sheets with their names, cell values (numbers,
 * text, booleans, errors, formulas with their cached results), number formats, column widths,
 * row heights and the active sheet. A formula stored with no result (as programs that do not
 * calculate write it) gets the result POI's formula evaluator computes.
 */
public class DocumentLoader {
    public final Document document;

    public DocumentLoader(Document document) {
        this.document = document;
    }

    public void load(String path, FileStream input, LoadOptions options) throws Exception {
        Workbook book = document.getPages();
        org.apache.poi.ss.usermodel.Workbook source = WorkbookFactory.create(input.asInputStream());
        try {
            FormulaEvaluator evaluator = source.getCreationHelper().createFormulaEvaluator();
            for (int i = 0; i < source.getNumberOfSheets(); i++) {
                Sheet sheet = source.getSheetAt(i);
                WorkbookSheet target = new WorkbookSheet(book);
                target.setName(sheet.getSheetName());
                if (options.sheetIndexes == null || java.util.Arrays.binarySearch(options.sheetIndexes, i) >= 0) {
                    loadSheet(book, sheet, target, evaluator);
                }
            }
            book.activeIndex = source.getNumberOfSheets() == 0 ? 0 : source.getActiveSheetIndex();
        } finally {
            source.close();
        }
    }

    private void loadSheet(Workbook book, Sheet sheet, WorkbookSheet target, FormulaEvaluator evaluator) {
        Worksheet cells = target.getSheetDataTable();
        int lastColumn = -1;
        for (Row row : sheet) {
            int r = row.getRowNum();
            // A hidden row is stored with height 0, and other heights are capped at 409.5 points;
            // further down, columns get the same treatment with a cap of 255 characters.
            if (row.getZeroHeight()) {
                cells.setRowHeight(r, 0);
            } else if (row.getHeight() != sheet.getDefaultRowHeight()) {
                cells.setRowHeight(r, Math.min(409.5, row.getHeightInPoints()));
            }
            for (org.apache.poi.ss.usermodel.Cell cell : row) {
                int c = cell.getColumnIndex();
                lastColumn = Math.max(lastColumn, c);
                CellType type = cell.getCellType();
                Object value;
                int kind;
                if (type == CellType.FORMULA) {
                    Formula formula = new Formula();
                    formula.text = cell.getCellFormula();
                    // Only .xlsx cells are checked for a missing or empty stored value; formulas
                    // from .xls files keep whatever result POI has cached.
                    if (cell instanceof XSSFCell
                            && (!((XSSFCell) cell).getCTCell().isSetV() || ((XSSFCell) cell).getCTCell().getV().isEmpty())) {
                        evaluate(evaluator, cell);
                    }
                    formula.result = valueOf(cell, cell.getCachedFormulaResultType());
                    value = formula;
                    kind = 5;
                } else {
                    value = valueOf(cell, type);
                    kind = kindOf(type);
                }
                if (kind == 0 && cell.getCellStyle().getIndex() == 0) {
                    continue;
                }
                int slot = cells.cellTable.obtain(r).put(c, kind, value);
                cells.cellTable.obtain(r).holderAt(slot).style = styleIndex(book, cell.getCellStyle());
                cells.getCellManager().noteColumn(c);
            }
        }
        for (int c = 0; c <= lastColumn; c++) {
            if (sheet.isColumnHidden(c)) {
                cells.setColumnWidth(c, 0);
            } else if (sheet.getColumnWidth(c) != sheet.getDefaultColumnWidth() * 256) {
                cells.setColumnWidth(c, Math.min(255, sheet.getColumnWidth(c) / 256.0));
            }
        }
    }

    // Computes the formula cell's result and stores it in the cell; a formula POI can't compute keeps what it has.
    static void evaluate(FormulaEvaluator evaluator, org.apache.poi.ss.usermodel.Cell cell) {
        try {
            evaluator.evaluateFormulaCell(cell);
        } catch (RuntimeException e) {
            // An unsupported function or an outside reference.
        }
    }

    private static int kindOf(CellType type) {
        switch (type) {
            case NUMERIC:
                return 1;
            case STRING:
                return 2;
            case BOOLEAN:
                return 3;
            case ERROR:
                return 4;
            default:
                return 0;
        }
    }

    private static Object valueOf(org.apache.poi.ss.usermodel.Cell cell, CellType type) {
        switch (type) {
            case NUMERIC:
                return cell.getNumericCellValue();
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            case ERROR:
                return FormulaError.forInt(cell.getErrorCellValue()).getString();
            default:
                return null;
        }
    }

    // The library's style with the same number format, added when missing; its index.
    private static int styleIndex(Workbook book, org.apache.poi.ss.usermodel.CellStyle style) {
        String format = style.getDataFormatString();
        if (format == null || format.equals("General")) {
            return -1;
        }
        for (int i = 0; i < book.styles.size(); i++) {
            if (format.equals(book.styles.get(i).numberFormat)) {
                return i;
            }
        }
        CellStyle added = new CellStyle(book);
        added.numberFormat = format;
        book.styles.add(added);
        return book.styles.size() - 1;
    }
}
