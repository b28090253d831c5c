/*
 * Round-trips a workbook through xlsx, xls and CSV files and through a workbook without cached
 * formula results. sample builds a fixed two-sheet document, and check compares a reopened file
 * against it value by value. Each test uses a temporary folder that JUnit deletes afterwards.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Document sample() {
        Document document = new Document();
        // A new WorkbookSheet adds itself to the workbook it is given, which is why the unused
        // "Empty" sheet below still counts in getCount.
        WorkbookSheet sheet = new WorkbookSheet(document.getPages());
        sheet.setName("Sales");
        Worksheet cells = sheet.getSheetDataTable();
        cells.setNumericCell(0, 0, 42.5);
        // obtain(0) is row 0, and the first argument to put is column 1, which check reads back as
        // getCell(0, 1).
        cells.cellTable.obtain(0).put(1, 2, "north");
        cells.cellTable.obtain(1).put(1, 3, Boolean.TRUE);
        CellStyle percent = new CellStyle(document.getPages());
        percent.numberFormat = "0.0%";
        document.getPages().styles.add(percent);
        cells.setNumericCell(2, 0, 0.25);
        // Style index 0 must be the percent style added above, so this relies on the styles list
        // being empty before that add.
        cells.cellTable.obtain(2).holderAt(0).style = 0;
        cells.setColumnWidth(1, 20);
        new WorkbookSheet(document.getPages()).setName("Empty");
        return document;
    }

    private static void check(Document document, String path) {
        Workbook book = document.getPages();
        assertEquals(path, document.getSourcePath());
        assertEquals(2, book.getCount());
        assertEquals("Sales", book.get(0).getName());
        Worksheet cells = book.get(0).getSheetDataTable();
        // An exact match: 42.5 has an exact binary form.
        assertEquals(42.5, cells.getCell(0, 0).getDoubleValue(), 0.0);
        assertEquals("north", cells.getCell(0, 1).getStringValue());
        assertEquals("TRUE", cells.getCell(1, 1).getStringValue());
        assertEquals("0.0%", book.styles.get(cells.getCell(2, 0).holder.style).numberFormat);
        assertEquals(20.0, cells.getColumnWidth(1), 0.01);
        // The empty sheet must come back with no cell at all, not a blank cell.
        assertNull(book.get(1).getSheetDataTable().getCellFromTable(0, 0));
    }

    @Test
    public void savedAndOpenedAgain() throws Exception {
        for (String name : new String[] { "book.xlsx", "book.xls" }) {
            String path = new File(folder.getRoot(), name).getPath();
            Document document = sample();
            // The format comes from the extension.
            document.saveAs(path, 0);
            assertEquals(path, document.getSourcePath());
            check(new Document(path), path);
        }
        // A CSV save writes the first sheet and keeps the source path.
        Document document = sample();
        String csv = new File(folder.getRoot(), "book.csv").getPath();
        document.saveWithOptions(csv, FormatUtils.createSaveOptions(csv, 6, 0, null));
        // Rows end in CRLF. Row 1 has no cell in column 0, so it starts with a comma. The percent
        // cell is written as its raw value 0.25, not as "25.0%".
        assertEquals("42.5,north\r\n,TRUE\r\n0.25\r\n", new String(java.nio.file.Files.readAllBytes(new File(csv).toPath()), "UTF-8"));
    }

    @Test
    public void formulaResultsAreComputedAndSaved() throws Exception {
        // Formulas stored with no results, as a program that does not calculate writes them.
        String path = new File(folder.getRoot(), "formulas.xlsx").getPath();
        // The workbook is written with Apache POI. POI stores the formulas without computing them,
        // so the files hold no cached results.
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
             java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            org.apache.poi.ss.usermodel.Sheet data = book.createSheet("Data");
            for (int r = 1; r <= 3; r++) {
                // Rows 1 to 3, column 1 are B2:B4 in A1 terms, holding 10, 20 and 30.
                data.createRow(r).createCell(1).setCellValue(r * 10);
            }
            data.createRow(4).createCell(1).setCellFormula("SUM(B2:B4)");
            data.createRow(5).createCell(1).setCellFormula("B5/12");
            book.createSheet("Summary").createRow(0).createCell(0).setCellFormula("Data!B5*2");
            book.write(out);
        }
        // The results are checked on the opened document itself and again after each save is
        // reopened.
        Document document = new Document(path);
        for (String name : new String[] { "saved.xlsx", "saved.xls" }) {
            String saved = new File(folder.getRoot(), name).getPath();
            document.saveAs(saved, 0);
            for (Document opened : new Document[] { document, new Document(saved) }) {
                Workbook book = opened.getPages();
                // SUM(B2:B4) = 10 + 20 + 30 = 60, in row index 4, column 1.
                assertEquals(60.0, book.get(0).getSheetDataTable().getCell(4, 1).getDoubleValue(), 0.0);
                // B5/12 = 60 / 12 = 5.
                assertEquals(5.0, book.get(0).getSheetDataTable().getCell(5, 1).getDoubleValue(), 0.0);
                // Data!B5*2 = 120, which needs a reference to another sheet to be resolved.
                assertEquals(120.0, book.get(1).getSheetDataTable().getCell(0, 0).getDoubleValue(), 0.0);
            }
        }
    }
}
