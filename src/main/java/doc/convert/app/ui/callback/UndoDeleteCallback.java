/*
 * Finishes a deletion that waits on a snackbar. The undo action and this callback share undoFlag,
 * and the paths are deleted from disk and the adapter told to reload only if the flag is still 0
 * at dismissal.
 */
package doc.convert.app.ui.callback;

import com.google.android.material.snackbar.Snackbar;
import com.peldevo.pdfedit.mvvm.adapter.ViewFilesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** When the "deleted" snackbar goes away without its undo, the files are deleted from disk. */
public class UndoDeleteCallback extends Snackbar.Callback {
    private final ViewFilesAdapter adapter;
    /**
     * 0 means undo was not taken; any other value keeps the files on disk.
     */
    private final AtomicInteger undoFlag;
    private final ArrayList<String> deletedPaths;

    public UndoDeleteCallback(ViewFilesAdapter adapter, AtomicInteger undoFlag, ArrayList<String> deletedPaths) {
        this.adapter = adapter;
        this.undoFlag = undoFlag;
        this.deletedPaths = deletedPaths;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // The dismiss event code is ignored, so swiping, timing out or pressing the action all
        // reach this check. When undo is pressed, the flag must already be non-zero by the time
        // this runs.
        if (undoFlag.get() == 0) {
            for (String path : deletedPaths) {
                new File(path).delete();
            }
            // a file that could not be deleted comes back into the list
            adapter.updateDataset();
        }
    }
}
