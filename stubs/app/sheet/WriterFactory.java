package app.sheet;

import app.sheet.base.util.io.Stream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.util.HashMap;

/**
 * STAND-IN for the file writers (the .xls record writer and the Open XML package writer), which
 * are not in the library's sources. This one copies the library's model into an Apache POI
 * workbook and lets POI write it: sheets with their names, cell values, formulas (their text and
 * the result POI's formula evaluator computes, else the cached one), number formats, column widths
 * and row heights.
 * Format 5 writes .xls, 1 writes CSV text of the first sheet, the others .xlsx.
 */
public final class WriterFactory {
    private WriterFactory() {
    }

    public static DocumentWriter create(final Document document, int mode, final SaveOptions options) {
        return new DocumentWriter() {
            @Override
            public void write(Stream output) throws Exception {
                if (options.getFormat() == FormatUtils.CSV) {
                    byte[] text = csv(document.getPages());
                    output.write(text, 0, text.length);
                    return;
                }
                org.apache.poi.ss.usermodel.Workbook target = options.getFormat() == FormatUtils.XLS ? new HSSFWorkbook() : new XSSFWorkbook();
                try {
                    copy(document.getPages(), target);
                    org.apache.poi.ss.usermodel.FormulaEvaluator evaluator = target.getCreationHelper().createFormulaEvaluator();
                    for (Sheet sheet : target) {
                        for (org.apache.poi.ss.usermodel.Row row : sheet) {
                            for (org.apache.poi.ss.usermodel.Cell cell : row) {
                                if (cell.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA) {
                                    DocumentLoader.evaluate(evaluator, cell);
                                }
                            }
                        }
                    }
                    target.write(output.asOutputStream());
                } finally {
                    target.close();
                }
            }
        };
    }

    private static void copy(Workbook book, org.apache.poi.ss.usermodel.Workbook target) {
        HashMap<String, org.apache.poi.ss.usermodel.CellStyle> formats = new HashMap<String, org.apache.poi.ss.usermodel.CellStyle>();
        for (int i = 0; i < book.getCount(); i++) {
            WorkbookSheet sheet = book.get(i);
            String name = sheet.getName() == null || sheet.getName().length() == 0 ? "Sheet" + (i + 1) : sheet.getName();
            Sheet out = target.createSheet(name);
            Worksheet cells = sheet.getSheetDataTable();
            CellTable table = cells.cellTable;
            for (int r = 0; r < table.size(); r++) {
                RowData data = table.getRow(r);
                org.apache.poi.ss.usermodel.Row row = out.createRow(data.getRowIndex());
                if (data.zeroHeight) {
                    row.setZeroHeight(true);
                } else if (data.height >= 0) {
                    row.setHeight((short) data.height);
                }
                for (int k = 0; k < data.size(); k++) {
                    ValueHolder holder = data.holderAt(k);
                    org.apache.poi.ss.usermodel.Cell cell = row.createCell(data.keyAt(k));
                    put(cell, holder.type, holder.value);
                    // Only the number format of a cell's style reaches the POI workbook, so fonts,
                    // fills and borders from the library's model are left out, unlike the
                    // library's own .xls and .xlsx writers, which write the cell formatting too.
                    if (holder.style >= 0 && holder.style < book.styles.size() && book.styles.get(holder.style).numberFormat != null) {
                        String format = book.styles.get(holder.style).numberFormat;
                        org.apache.poi.ss.usermodel.CellStyle style = formats.get(format);
                        if (style == null) {
                            style = target.createCellStyle();
                            style.setDataFormat(target.createDataFormat().getFormat(format));
                            formats.put(format, style);
                        }
                        cell.setCellStyle(style);
                    }
                }
            }
            for (int c = 0; c < cells.getColumns().getCount(); c++) {
                ColumnInfo column = cells.getColumns().getAt(c);
                out.setColumnWidth(column.index, (int) Math.round(Math.min(255, column.width) * 256));
            }
        }
        if (book.getCount() > 0) {
            target.setActiveSheet(Math.min(book.getActiveIndex(), book.getCount() - 1));
        }
    }

    private static void put(org.apache.poi.ss.usermodel.Cell cell, int type, Object value) {
        switch (type) {
            case 1:
                cell.setCellValue(((Number) value).doubleValue());
                break;
            case 2:
                cell.setCellValue((String) value);
                break;
            case 3:
                cell.setCellValue((Boolean) value);
                break;
            case 4:
                cell.setCellErrorValue(org.apache.poi.ss.usermodel.FormulaError.forString(String.valueOf(value)).getCode());
                break;
            case 5:
                Formula formula = (Formula) value;
                if (formula.text != null) {
                    cell.setCellFormula(formula.text);
                }
                if (formula.result != null) {
                    put(cell, formula.result instanceof Number ? 1 : formula.result instanceof Boolean ? 3 : 2, formula.result);
                }
                break;
            default:
                break;
        }
    }

    private static byte[] csv(Workbook book) {
        StringBuilder text = new StringBuilder();
        if (book.getCount() > 0) {
            CellTable table = book.get(0).getSheetDataTable().cellTable;
            for (int r = 0; r < table.size(); r++) {
                RowData data = table.getRow(r);
                int commas = 0;
                for (int k = 0; k < data.size(); k++) {
                    for (; commas < data.keyAt(k); commas++) {
                        text.append(',');
                    }
                    Object value = data.holderAt(k).value;
                    if (value instanceof Formula) {
                        value = ((Formula) value).result;
                    }
                    String field = value == null ? "" : value instanceof Boolean ? String.valueOf(value).toUpperCase() : value instanceof Double && (Double) value == Math.rint((Double) value) ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
                    text.append(field.matches("(?s).*[,\"\\n].*") ? "\"" + field.replace("\"", "\"\"") + "\"" : field);
                }
                text.append("\r\n");
            }
        }
        return text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
