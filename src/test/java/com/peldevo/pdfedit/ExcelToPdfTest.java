/*
 * Drives the Excel-to-PDF tool end to end with helpers shared from NewToolsTest. The test starts
 * MainActivity and opens the tool's home card. It first feeds in a text file, which must be
 * refused with a snackbar, and then a two-sheet workbook written with Apache POI. After the action
 * button is pressed, the test waits for a LitePal DocFile record of the TABLE_PDF type. It then
 * reads the PDF that record points to page by page, checking each sheet's cells, a computed
 * formula result, and that the sheets are on separate pages.
 */
package com.peldevo.pdfedit;

import static com.peldevo.pdfedit.NewToolsTest.assertListed;
import static com.peldevo.pdfedit.NewToolsTest.choose;
import static com.peldevo.pdfedit.NewToolsTest.openCard;
import static com.peldevo.pdfedit.NewToolsTest.pageTexts;
import static com.peldevo.pdfedit.NewToolsTest.snackbar;
import static com.peldevo.pdfedit.NewToolsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.mvvm.fragment.ExceltoPdfFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** Excel → PDF from its home card, through the spreadsheet library's Document. */
@RunWith(RobolectricTestRunner.class)
public class ExcelToPdfTest {

    @Test
    public void workbookBecomesAPdfWithEachSheetsCellsAndTextIsRefused() throws Exception {
        NewToolsTest.startMain();
        ExceltoPdfFragment screen = openCard(R.id.card_compress);
        Activity activity = screen.activity;

        File txt = new File(activity.getCacheDir(), "notes.txt");
        Files.write(txt.toPath(), "not a table".getBytes());
        choose(screen, new Intent().setData(Uri.fromFile(txt)));
        // The text file is refused by checking its contents, since the tool answers with the
        // not-a-workbook message rather than converting.
        assertEquals(activity.getString(R.string.excel_not_workbook), snackbar(activity));

        File xlsx = new File(activity.getCacheDir(), "sales.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet first = book.createSheet("North");
            first.createRow(0).createCell(0).setCellValue("Apples");
            first.getRow(0).createCell(1).setCellValue(42);
            Sheet second = book.createSheet("South");
            second.createRow(0).createCell(0).setCellValue("Pears");
            second.getRow(0).createCell(1).setCellValue(7.5);
            // Stored with an empty result, as openpyxl writes it.
            second.getRow(0).createCell(2).setCellFormula("B1*2+North!B1");
            ((XSSFCell) second.getRow(0).getCell(2)).getCTCell().setV("");
            // The formula's cached value is blanked, so the 57 expected below can only come from
            // evaluating it during conversion: B1 * 2 + North!B1 = 7.5 * 2 + 42 = 57.
            book.write(out);
        }
        choose(screen, new Intent().setData(Uri.fromFile(xlsx)));
        screen.actionButton.performClick();
        // waitFor polls until the conversion has saved a record; the same query then gives the
        // path of the first such record.
        waitFor(() -> !LitePal.where("type = ?", HomeEnum.TABLE_PDF.getDescription()).find(DocFile.class).isEmpty());
        String pdf = LitePal.where("type = ?", HomeEnum.TABLE_PDF.getDescription()).find(DocFile.class).get(0).getPath();
        String text = String.join("\n", pageTexts(pdf));
        // These checks run on the text of all pages joined together, so each value, including the
        // computed 57, may appear on any page.
        for (String cell : new String[] {"Apples", "42", "Pears", "7.5", "57"}) {
            assertTrue(cell + " in " + text, text.contains(cell));
        }
        List<String> pages = pageTexts(pdf);
        // Page 0 holds the first sheet only, so the sheets are not run together on one page.
        assertTrue(pages.get(0).contains("Apples") && !pages.get(0).contains("Pears"));
        assertListed(pdf);
    }
}
