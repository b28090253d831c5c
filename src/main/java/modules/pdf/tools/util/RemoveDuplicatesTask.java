/*
 * Wraps the removal of duplicate pages from one PDF as a PdfOperationTask, which the caller then
 * starts and which reports to the given listener.
 */
package modules.pdf.tools.util;

import com.blankj.utilcode.util.Utils;

import app.pdf.core.callback.PdfCreationListener;
import app.pdf.core.util.PdfOperationTask;
import app.pdf.core.util.PdfOperations;

/** Writes "<name>_no_duplicates.pdf" into the output folder (PdfOperations.removeDuplicatePages). */
public class RemoveDuplicatesTask extends PdfOperationTask {

    public RemoveDuplicatesTask(String path, PdfCreationListener listener) {
        // The lambda captures path and only does the work when the task runs it. It builds
        // PdfOperations from the application context that Utils.getApp() returns, not from any
        // activity.
        super(() -> new PdfOperations(Utils.getApp()).removeDuplicatePages(path), listener);
    }
}
