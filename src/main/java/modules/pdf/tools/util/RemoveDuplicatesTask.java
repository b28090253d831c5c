package modules.pdf.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.blankj.utilcode.util.Utils;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.pdf.core.callback.PdfCreationListener;

/**
 * Writes "<name>_no_duplicates.pdf" into the output folder: a copy that keeps the first of pages
 * which look the same (same size and the same pixels when rendered at 72 dpi) and drops the repeats.
 */
public class RemoveDuplicatesTask extends AsyncTask<Void, Void, Boolean> {
    private final String path;
    private final PdfCreationListener listener;
    private String outPath;

    public RemoveDuplicatesTask(String path, PdfCreationListener listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPDFCreationStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context context = Utils.getApp();
        PDFBoxResourceLoader.init(context);
        File source = new File(path);
        File out = new File(CommonUtils.getPdfPath(context),
                source.getName().replaceFirst("(?i)\\.pdf$", "") + "_no_duplicates.pdf");
        try (PDDocument document = PDDocument.load(source)) {
            PDFRenderer renderer = new PDFRenderer(document);
            Set<String> seen = new HashSet<>();
            List<PDPage> repeats = new ArrayList<>();
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                if (!seen.add(fingerprint(renderer.renderImage(i, 1f, ImageType.RGB)))) {
                    repeats.add(document.getPage(i));
                }
            }
            for (PDPage page : repeats) {
                document.removePage(page);
            }
            document.save(out);
            outPath = out.getAbsolutePath();
            return true;
        } catch (IOException | RuntimeException e) {
            // an unreadable or password-protected file
            e.printStackTrace();
            return false;
        }
    }

    private static String fingerprint(Bitmap page) {
        int width = page.getWidth(), height = page.getHeight();
        int[] pixels = new int[width * height];
        page.getPixels(pixels, 0, width, 0, 0, width, height);
        page.recycle();
        ByteBuffer buffer = ByteBuffer.allocate(4 * pixels.length + 8).putInt(width).putInt(height);
        buffer.asIntBuffer().put(pixels);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(buffer.array());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onPDFCreated(success, outPath);
    }
}
