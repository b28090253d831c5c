/*
 * Singleton that switches the bottom sheet from its loading state to a result once PDF paths
 * arrive: the Lottie animation is always stopped and hidden, then either the empty layout or the
 * RecyclerView is shown.
 */
package app.pdf.core.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.pdfedit.mvvm.adapter.FilesListAdapter;

import java.util.ArrayList;

/** Fills the bottom-sheet list with the device's PDFs, or shows its empty state. */
public class FileListPopulator {
    private static final FileListPopulator INSTANCE = new FileListPopulator();

    public static FileListPopulator getInstance() {
        return INSTANCE;
    }

    /** emptyLayout holds the animation and the "no PDF found" text; it shows only when paths is empty. */
    public void populate(Activity activity, ArrayList<String> paths, FilesListAdapter.FileClickListener listener,
                         RelativeLayout emptyLayout, LottieAnimationView animation, RecyclerView list) {
        // The loading animation is stopped in both branches, before the empty check.
        animation.cancelAnimation();
        animation.setVisibility(View.GONE);
        // A null list counts as empty.
        if (paths == null || paths.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // Each call sets a new layout manager and a new adapter, replacing any from an earlier
        // call.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FilesListAdapter(activity, paths, listener));
    }
}
