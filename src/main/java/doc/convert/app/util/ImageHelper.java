/*
 * Runs ExtractImagesTask on one PDF path and turns its callbacks into UI: a success snackbar, any
 * progress text as a long snackbar on the content view, and a list reload when the task ends.
 */
package doc.convert.app.util;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.peldevo.pdfedit.R;

import java.util.ArrayList;

import doc.convert.app.interfaces.DatasetChangeListener;
import modules.pdf.tools.listener.ExtractImagesListener;
import modules.pdf.tools.util.ExtractImagesTask;
import modules.pdf.tools.util.SnackbarHelper;

/** Saves the images embedded in a PDF's pages to the output folder (ExtractImagesTask). */
public class ImageHelper {
    private final Activity activity;

    public ImageHelper(Activity activity) {
        this.activity = activity;
    }

    public void extractImages(String path, DatasetChangeListener listener) {
        new ExtractImagesTask(path, new ExtractImagesListener() {
            @Override
            public void onImagesExtracted(int count, ArrayList<String> images) {
                SnackbarHelper.getInstance().showSnackbar(activity, R.string.files_images_extracted);
            }

            @Override
            public void onProgressUpdate(String message) {
                // From ExtractImagesTask this carries only the no-images message, sent from
                // onPostExecute on the main thread.
                Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onTaskFinished() {
                // Runs both after success and after nothing was found, so listener must not be
                // null.
                listener.updateDataset();
            }
        }).execute();
    }
}
