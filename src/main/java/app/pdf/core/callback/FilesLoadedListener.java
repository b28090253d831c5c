/*
 * Callback for BottomSheetPdfLoader, called once from onPostExecute on the main thread with the
 * absolute paths it collected.
 */
package app.pdf.core.callback;

import java.util.ArrayList;

/** Receives the PDF paths found on the device. */
public interface FilesLoadedListener {
    void onFilesLoaded(ArrayList<String> paths);
}
