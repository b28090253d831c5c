/*
 * Runs PdfOperations merges and splits behind a progress dialog through PdfOperationTask, and
 * provides the run and record helpers that PageTools also uses. Each job is a Callable that writes
 * its output, adds one history row per file through HistoryStore, and returns a path. run shows a
 * snackbar for the outcome and reloads the list only on success.
 */
package doc.convert.app.util;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.pdf.core.callback.PdfCreationListener;
import app.pdf.core.database.HistoryStore;
import app.pdf.core.util.DialogHelper;
import app.pdf.core.util.PdfOperationTask;
import app.pdf.core.util.PdfOperations;
import doc.convert.app.interfaces.DatasetChangeListener;
import modules.pdf.tools.util.SnackbarHelper;

/** Merge and split from the file manager (PdfOperations); the results go to the output folder. */
public class PdfTools {
    private final Activity activity;
    private final PdfOperations operations;

    public PdfTools(Activity activity) {
        this.activity = activity;
        operations = new PdfOperations(activity);
    }

    /** Asks for a second PDF and writes this one followed by it to "<name>_merged.pdf". */
    public void mergePdf(String path, DatasetChangeListener listener) {
        // Every PDF found on storage is offered, in DirectoryUtils scan order, except the one
        // being merged.
        ArrayList<File> others = new DirectoryUtils(activity).getPdfFiles();
        // File equality compares path strings, so this removes only an entry whose path string
        // matches path.
        others.remove(new File(path));
        if (others.isEmpty()) {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.files_merge_none);
            return;
        }
        List<String> names = new ArrayList<>();
        for (File file : others) {
            names.add(file.getName());
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.files_merge_with)
                .items(names.toArray(new CharSequence[0]))
                .itemsCallback((dialog, view, which, text) -> {
                    String output = PdfOperations.outputPath(activity, path, "_merged.pdf");
                    // which indexes others in the same order as names, so the picked name maps to
                    // its file. The current PDF always comes first in the merge.
                    List<String> parts = Arrays.asList(path, others.get(which).getPath());
                    run(activity, () -> {
                        operations.mergePdfs(parts, output);
                        return record(activity, output, R.string.files_op_merged);
                    }, R.string.files_merged, listener);
                })
                .show();
    }

    /** Writes each page to its own PDF "<name>_<page>.pdf". */
    public void splitPdf(String path, DatasetChangeListener listener) {
        run(activity, () -> {
            // Each page file is recorded separately, and the first written path becomes the task's
            // result.
            List<String> written = operations.splitPdf(path, CommonUtils.getPdfPath(activity));
            for (String file : written) {
                record(activity, file, R.string.files_op_split);
            }
            return written.get(0);
        }, R.string.files_split, listener);
    }

    static String record(Activity activity, String path, @StringRes int operation) {
        // Stores the text of the operation's string resource, so the history label is in the app's
        // language at the time the row is written.
        new HistoryStore(activity).addRecord(path, activity.getString(operation));
        return path;
    }

    /** Runs work off the main thread behind a progress dialog; on success the list is reloaded. */
    static void run(Activity activity, Callable<String> work, @StringRes int doneMessage, DatasetChangeListener listener) {
        // Created on the calling thread and shown only once the task reports that it has started.
        MaterialDialog progress = DialogHelper.getInstance().createProgressDialog(activity);
        new PdfOperationTask(work, new PdfCreationListener() {
            @Override
            public void onPDFCreationStarted() {
                progress.show();
            }

            @Override
            public void onPDFCreated(boolean success, String path) {
                progress.dismiss();
                // success chooses between the caller's message and the generic error; the path
                // argument is not used here.
                SnackbarHelper.getInstance().showSnackbar(activity, success ? doneMessage : R.string.error_msg);
                // On failure the list is not reloaded.
                if (success) {
                    listener.updateDataset();
                }
            }
        }).execute();
    }
}
