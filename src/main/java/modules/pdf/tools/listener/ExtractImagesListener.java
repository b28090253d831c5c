/*
 * Callback contract shared by the image tasks: progress or failure text, the written image paths
 * with their count, and a final call that comes after either of these.
 */
package modules.pdf.tools.listener;

import java.util.ArrayList;

/** Progress and result of a task that writes images. */
public interface ExtractImagesListener {
    /**
     * Both tasks shown pass the number of images written as exitCode.
     */
    void onImagesExtracted(int exitCode, ArrayList<String> images);

    void onProgressUpdate(String message);

    void onTaskFinished();
}
