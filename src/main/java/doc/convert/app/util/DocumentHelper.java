/*
 * Starts a PdfToImagesTask for one file with no password, uri or handler, and reports the outcome
 * by snackbar. The anonymous listener carries a converted flag: onImagesExtracted sets it before
 * onTaskFinished runs, so onTaskFinished shows the error message only when no images were
 * reported.
 */
package doc.convert.app.util;

import android.app.Activity;

import com.peldevo.pdfedit.R;

import java.io.File;
import java.util.ArrayList;

import modules.pdf.tools.listener.ExtractImagesListener;
import modules.pdf.tools.util.PdfToImagesTask;
import modules.pdf.tools.util.SnackbarHelper;

/** Converts a PDF into images of its pages in the output folder (PdfToImagesTask). */
public class DocumentHelper {
    private final Activity activity;

    public DocumentHelper(Activity activity) {
        this.activity = activity;
    }

    public void convertFile(File file) {
        new PdfToImagesTask(activity, null, file.getPath(), null, new ExtractImagesListener() {
            // Stays false when the task fails or the file has zero pages; the task reports those
            // cases through onProgressUpdate, which is ignored here.
            boolean converted;

            @Override
            public void onImagesExtracted(int count, ArrayList<String> images) {
                converted = true;
                SnackbarHelper.getInstance().showSnackbar(activity, R.string.files_converted);
            }

            @Override
            public void onProgressUpdate(String message) {
                // the page count as it goes, from the task's thread: not shown here
            }

            @Override
            public void onTaskFinished() {
                if (!converted) {
                    SnackbarHelper.getInstance().showSnackbar(activity, R.string.error_msg);
                }
            }
        }, null).execute();
    }
}
