/*
 * A PdfOperationTask whose background work builds PdfOperations on the application context from
 * Utils.getApp() and inverts the given PDF, passing the written path to the listener.
 */
package app.pdf.core.util;

import com.blankj.utilcode.util.Utils;

import app.pdf.core.callback.PdfCreationListener;

/** Writes "<name>_inverted.pdf" into the output folder (PdfOperations.invertColors). */
public class InvertPdfTask extends PdfOperationTask {

    public InvertPdfTask(String path, PdfCreationListener listener) {
        super(() -> new PdfOperations(Utils.getApp()).invertColors(path), listener);
    }
}
