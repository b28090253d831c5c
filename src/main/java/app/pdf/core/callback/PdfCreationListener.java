/*
 * PdfOperationTask calls onPDFCreationStarted from onPreExecute and onPDFCreated from
 * onPostExecute, both on the main thread, with success false and a null path on failure.
 */
package app.pdf.core.callback;

/** Start and end of a task that writes a PDF. */
public interface PdfCreationListener {
    void onPDFCreationStarted();

    void onPDFCreated(boolean success, String path);
}
