/*
 * Gathers the app's file helpers: the output folder under the app-specific external files
 * directory, FileProvider URIs for sharing and viewing, MIME lookup by extension, and writing text
 * out as a PDF or as a plain file. createPdfWithText splits the text into paragraphs and replaces
 * characters the Type 1 font can't encode. It then word-wraps each paragraph to the column width
 * and writes the lines onto as many A4 pages as needed. The share and view intents grant read
 * access on the content URI so the receiving app can open a file private to this app.
 */
package com.peldevo.pdfedit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    public static final String AUTHORITY = "com.peldevo.pdfedit.fileprovider";

    /** The folder the tools write their results to, without a trailing "/". */
    public static String getPdfPath(Context context) {
        return createPdfPath(context).getAbsolutePath();
    }

    public static File createPdfPath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "PDFfiles");
        // mkdirs runs on every call so the folder exists before use; its result is ignored because
        // it returns false when the folder is already there.
        dir.mkdirs();
        return dir;
    }

    public static Uri getUri(Context context, File file) {
        // The file must lie under a path declared for this authority's FileProvider, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /** Opens the system share sheet for the file. */
    public static void shareFileAndFolder(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, getUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        // NEW_TASK lets a non-activity context, such as the application, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static Intent buildViewFileIntent(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), mimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static String mimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole name
        // is used, so README looks up "readme".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // Unknown extensions fall back to a wildcard type so the intent still resolves.
        return type == null ? "*/*" : type;
    }

    /** Lays the text out on A4 pages (Helvetica 12 pt) and saves it to path. */
    public static boolean createPdfWithText(String text, String path) {
        // PDFBox on Android needs its resources loaded before fonts are used; the application
        // context comes from the utilcode Utils.
        PDFBoxResourceLoader.init(com.blankj.utilcode.util.Utils.getApp());
        PDFont font = PDType1Font.HELVETICA;
        float size = 12, leading = 16, margin = 50;
        PDRectangle box = PDRectangle.A4;
        // A4 is about 595.28 pt wide, so the text column is about 495 pt after two 50 pt margins.
        float width = box.getWidth() - 2 * margin;
        try (PDDocument document = new PDDocument()) {
            List<String> lines = new ArrayList<>();
            // The -1 limit keeps trailing empty strings, so blank lines, including one after a
            // final newline, become empty lines in the PDF.
            for (String paragraph : text.split("\r?\n", -1)) {
                wrap(encodable(font, paragraph), font, size, width, lines);
            }
            // A4 is about 841.89 pt tall: (841.89 − 100) / 16 ≈ 46.4, truncated to 46 lines per
            // page.
            int perPage = (int) ((box.getHeight() - 2 * margin) / leading);
            for (int start = 0; start == 0 || start < lines.size(); start += perPage) {
                PDPage page = new PDPage(box);
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(font, size);
                    stream.setLeading(leading);
                    // The first baseline sits 50 pt below the top edge at the left margin, and
                    // each newLine moves down by the 16 pt leading.
                    stream.newLineAtOffset(margin, box.getHeight() - margin);
                    for (int i = start; i < Math.min(start + perPage, lines.size()); i++) {
                        stream.showText(lines.get(i));
                        stream.newLine();
                    }
                    stream.endText();
                }
            }
            document.save(new File(path));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Characters the font cannot encode become '?'. */
    private static String encodable(PDFont font, String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String c = String.valueOf(s.charAt(i));
            try {
                // encode throws for a character outside the font's encoding, so each char is
                // tested on its own and only the failing ones become '?'.
                font.encode(c);
                sb.append(c);
            } catch (IOException | IllegalArgumentException e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    /**
     * Greedy word wrap: words join the line while its width fits. Width is getStringWidth in
     * thousandths of an em, divided by 1000 and multiplied by the point size; for example, 5000
     * units at 12 pt is 60 pt. The !line.isEmpty() test keeps a lone word wider than the column on
     * its own line, unbroken. Splitting with -1 keeps empty pieces, so runs of spaces survive.
     */
    private static void wrap(String paragraph, PDFont font, float size, float width, List<String> lines) throws IOException {
        String line = "";
        for (String word : paragraph.split(" ", -1)) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.getStringWidth(next) / 1000 * size > width) {
                lines.add(line);
                next = word;
            }
            line = next;
        }
        // The last line is always added, so an empty paragraph still yields one empty line.
        lines.add(line);
    }

    public static boolean writeTextToFile(File file, String text) {
        // Overwrites any existing file; try-with-resources closes the stream even when the write
        // fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A .doc holding the text (Word opens plain text). */
    public static boolean writeTextToWord(String path, String text) {
        return writeTextToFile(new File(path), text);
    }
}
