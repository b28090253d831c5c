/*
 * Searches the device for PDFs in an AsyncTask on the shared thread pool. doInBackground walks
 * external storage and, when it lies elsewhere, the app's output folder, then sorts the files by
 * modification time and turns them into absolute paths. onPostExecute hands the list to the
 * listener.
 */
package app.pdf.core.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.peldevo.pdfedit.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import app.pdf.core.callback.FilesLoadedListener;

/** Finds the PDFs on the device (shared storage and the app's output folder) off the main thread. */
public class BottomSheetPdfLoader {
    private final Activity activity;

    public BottomSheetPdfLoader(Activity activity) {
        this.activity = activity;
    }

    /** The listener gets the paths, newest first, on the main thread. */
    public void populatePdfList(FilesLoadedListener listener) {
        // The output folder is resolved on the calling thread, before the task starts.
        File output = CommonUtils.createPdfPath(activity);
        new AsyncTask<Void, Void, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                ArrayList<File> found = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), found, 0);
                // The output folder is walked separately only when it is not under the storage
                // root, so its files are not listed twice.
                if (!output.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    collect(output, found, 0);
                }
                // b is compared with a, so a larger modification time sorts first.
                found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                ArrayList<String> paths = new ArrayList<>();
                for (File file : found) paths.add(file.getAbsolutePath());
                return paths;
            }

            @Override
            protected void onPostExecute(ArrayList<String> paths) {
                listener.onFilesLoaded(paths);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void collect(File dir, ArrayList<File> found, int depth) {
        // A null dir, a depth above 8 or an unreadable folder (listFiles returns null) ends that
        // branch. The start is depth 0, so folders up to eight levels below it are listed.
        File[] files = dir == null || depth > 8 ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders whose names start with a dot are not entered.
                if (!file.getName().startsWith(".")) collect(file, found, depth + 1);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                found.add(file);
            }
        }
    }
}
