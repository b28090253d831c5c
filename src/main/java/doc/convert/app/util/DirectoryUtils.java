/*
 * Walks the app's output folder and then the whole external storage tree, collecting every file
 * whose name ends in .pdf, in any case. Results go into a map keyed by absolute path, so a PDF
 * reached from both roots appears once. The map keeps first-seen order, which puts output-folder
 * files first.
 */
package doc.convert.app.util;

import android.app.Activity;
import android.os.Environment;

import com.peldevo.pdfedit.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Finds the PDFs on storage: the app's output folder and the external storage. */
public class DirectoryUtils {
    private final Activity activity;

    public DirectoryUtils(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<File> getPdfFiles() {
        // In a LinkedHashMap, putting a key found again under external storage replaces its value
        // but keeps its first position.
        Map<String, File> found = new LinkedHashMap<>();
        collectPdfs(new File(CommonUtils.getPdfPath(activity)), found);
        collectPdfs(Environment.getExternalStorageDirectory(), found);
        return new ArrayList<>(found.values());
    }

    private void collectPdfs(File dir, Map<String, File> found) {
        // listFiles returns null for a path that is not a readable directory, and a null root is
        // treated the same way, so an unavailable root simply adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Depth-first recursion into every subfolder, so the scan cost grows with the size
                // of the whole storage tree.
                collectPdfs(file, found);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                found.put(file.getAbsolutePath(), file);
            }
        }
    }
}
