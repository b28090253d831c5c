package app.pdf.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.blankj.utilcode.util.Utils;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

import app.pdf.core.callback.PdfCreationListener;

/**
 * Writes "<name>_inverted.pdf" into the output folder: every page is rendered, its colours are
 * inverted, and the picture becomes a page of the copy, the same size as the original page.
 */
public class InvertPdfTask extends AsyncTask<Void, Void, Boolean> {
    private static final float SCALE = 2f; // 144 dpi

    private final String path;
    private final PdfCreationListener listener;
    private String outPath;

    public InvertPdfTask(String path, PdfCreationListener listener) {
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
                source.getName().replaceFirst("(?i)\\.pdf$", "") + "_inverted.pdf");
        try (PDDocument document = PDDocument.load(source); PDDocument inverted = new PDDocument()) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                Bitmap page = renderer.renderImage(i, SCALE, ImageType.RGB);
                int width = page.getWidth(), height = page.getHeight();
                int[] pixels = new int[width * height];
                page.getPixels(pixels, 0, width, 0, 0, width, height);
                page.recycle();
                for (int p = 0; p < pixels.length; p++) {
                    pixels[p] ^= 0x00FFFFFF; // each colour channel c becomes 255 - c
                }
                Bitmap negative = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                negative.setHasAlpha(false);
                PDRectangle box = new PDRectangle(width / SCALE, height / SCALE);
                PDPage newPage = new PDPage(box);
                inverted.addPage(newPage);
                PDImageXObject image = LosslessFactory.createFromImage(inverted, negative);
                try (PDPageContentStream stream = new PDPageContentStream(inverted, newPage)) {
                    stream.drawImage(image, 0, 0, box.getWidth(), box.getHeight());
                }
                negative.recycle();
            }
            inverted.save(out);
            outPath = out.getAbsolutePath();
            return true;
        } catch (IOException | RuntimeException e) {
            // an unreadable or password-protected file
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onPDFCreated(success, outPath);
    }
}
