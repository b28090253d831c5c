/*
 * Renders every page of a PDF, read from a path or else from a content uri, in the background at
 * twice PDFBox's base scale into JPEG files. Progress is sent per page from the background thread.
 * Any failure is kept in error and handled on the main thread in onPostExecute, which either
 * writes one history row for the first image and passes all paths on, or sends the error text;
 * onTaskFinished always follows.
 */
package modules.pdf.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.pdf.core.database.HistoryStore;
import modules.pdf.tools.listener.ExtractImagesListener;

/**
 * Renders every page of a PDF to "<name>_<page>.jpg" in the output folder. Progress and failures
 * (a wrong password, an unreadable file) go to listener.onProgressUpdate, which the screen shows
 * through its handler (message 24); the images go to onImagesExtracted, and a history row is
 * written.
 */
public class PdfToImagesTask extends AsyncTask<Void, Void, ArrayList<String>> {
    private static final float SCALE = 2f; // 144 dpi

    private final Context context;
    /**
     * Only index 0 is read.
     */
    private final String[] password;
    private final String path;
    private final Uri uri;
    private final ExtractImagesListener listener;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main thread.
     */
    private String error;

    /**
     * password: null, or one entry holding the password. uri is read when path is null. handler is
     * the screen's; progress reaches it through the listener.
     */
    public PdfToImagesTask(Context context, String[] password, String path, Uri uri,
                           ExtractImagesListener listener, Handler handler) {
        this.context = context;
        this.password = password;
        this.path = path;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        PDFBoxResourceLoader.init(context);
        ArrayList<String> images = new ArrayList<>();
        // No password, or a null entry, opens the file with the empty password.
        String key = password == null || password[0] == null ? "" : password[0];
        // With no path, the name comes from the uri's last path segment; a trailing .pdf in any
        // case is stripped.
        String name = new File(path != null ? path : uri.getLastPathSegment()).getName()
                .replaceFirst("(?i)\\.pdf$", "");
        File dir = CommonUtils.createPdfPath(context);
        // The stream and the document are both closed by try-with-resources, the document first.
        try (InputStream in = path != null ? new FileInputStream(path) : context.getContentResolver().openInputStream(uri);
             PDDocument document = PDDocument.load(in, key)) {
            PDFRenderer renderer = new PDFRenderer(document);
            int count = document.getNumberOfPages();
            for (int i = 0; i < count; i++) {
                // Called off the main thread before each page; page 2 of 5 is formatted with 2 and
                // 5.
                listener.onProgressUpdate(context.getString(R.string.pdf_to_images_progress, i + 1, count));
                // RGB output has no alpha channel, which suits JPEG.
                Bitmap bitmap = renderer.renderImage(i, SCALE, ImageType.RGB);
                File out = new File(dir, name + "_" + (i + 1) + ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                // Frees the bitmap's pixels right away rather than holding one full-page bitmap
                // per page until collection.
                bitmap.recycle();
                images.add(out.getAbsolutePath());
            }
        } catch (InvalidPasswordException e) {
            // A wrong password fails at load, before any page is rendered.
            error = context.getString(R.string.pdf_to_images_wrong_password);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // After a failure partway through, the files written so far stay on disk, but the
            // result is treated as failed.
            error = context.getString(R.string.error_msg);
        }
        return images;
    }

    @Override
    protected void onPostExecute(ArrayList<String> images) {
        // A document with no pages leaves images empty and error null, and gets the generic
        // message.
        if (error == null && !images.isEmpty()) {
            // Only the first image is recorded, as one row for the whole conversion.
            new HistoryStore(context).addRecord(images.get(0), context.getString(R.string.pdf_to_images_record));
            listener.onImagesExtracted(images.size(), images);
        } else {
            listener.onProgressUpdate(error != null ? error : context.getString(R.string.error_msg));
        }
        listener.onTaskFinished();
    }
}
