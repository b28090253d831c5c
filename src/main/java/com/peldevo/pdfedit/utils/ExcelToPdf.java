package com.peldevo.pdfedit.utils;

import android.content.Context;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Writes each sheet of a workbook as a titled grid of its cell texts on A4 pages. */
public class ExcelToPdf {
    static final float MARGIN = 40, ROW = 16, SIZE = 9;

    public static boolean convert(Context context, String source, String out) {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(new File(source), null, true);
             PDDocument document = new PDDocument()) {
            for (Sheet sheet : workbook) {
                List<List<String>> rows = new ArrayList<>();
                int columns = 0;
                for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                    Row row = sheet.getRow(r);
                    List<String> cells = new ArrayList<>();
                    if (row != null) {
                        for (int c = 0; c < row.getLastCellNum(); c++) {
                            cells.add(formatter.formatCellValue(row.getCell(c)));
                        }
                    }
                    columns = Math.max(columns, cells.size());
                    rows.add(cells);
                }
                drawSheet(document, sheet.getSheetName(), rows, Math.max(columns, 1));
            }
            document.save(new File(out));
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    static void drawSheet(PDDocument document, String title, List<List<String>> rows, int columns) throws IOException {
        PDRectangle box = PDRectangle.A4;
        float width = Math.min(120, (box.getWidth() - 2 * MARGIN) / columns);
        PDFont font = PDType1Font.HELVETICA;
        int index = 0;
        do {
            PDPage page = new PDPage(box);
            document.addPage(page);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                float y = box.getHeight() - MARGIN;
                text(stream, PDType1Font.HELVETICA_BOLD, 14, MARGIN, y, title);
                y -= 2 * ROW;
                for (; index < rows.size() && y > MARGIN; index++, y -= ROW) {
                    List<String> cells = rows.get(index);
                    for (int c = 0; c < columns; c++) {
                        stream.addRect(MARGIN + c * width, y - 4, width, ROW);
                        String cell = c < cells.size() ? fit(font, cells.get(c), width - 4) : "";
                        if (!cell.isEmpty()) text(stream, font, SIZE, MARGIN + c * width + 2, y, cell);
                    }
                }
                stream.stroke();
            }
        } while (index < rows.size());
    }

    static void text(PDPageContentStream stream, PDFont font, float size, float x, float y, String s) throws IOException {
        stream.beginText();
        stream.setFont(font, size);
        stream.newLineAtOffset(x, y);
        stream.showText(s);
        stream.endText();
    }

    /** The cell text the font can write ('?' for the rest), cut to the column width. */
    static String fit(PDFont font, String s, float width) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String c = String.valueOf(s.charAt(i));
            try {
                font.encode(c);
            } catch (IllegalArgumentException e) {
                c = "?";
            }
            if (font.getStringWidth(sb + c) / 1000 * SIZE > width) break;
            sb.append(c);
        }
        return sb.toString();
    }
}
