/*
 * Shows long-duration snackbars from string resources, anchored to the activity's content view,
 * and checks text input for being blank.
 */
package modules.pdf.tools.util;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/** The tools' snackbars, shown over the activity's content. */
public class SnackbarHelper {
    private static final SnackbarHelper INSTANCE = new SnackbarHelper();

    public static SnackbarHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Builds and shows the snackbar in one step, for callers that need no action button.
     */
    public void showSnackbar(Activity activity, @StringRes int message) {
        makeSnackbar(activity, message).show();
    }

    /**
     * Returns the snackbar before it is shown, so a caller can add an action and then call show()
     * itself.
     */
    public Snackbar makeSnackbar(Activity activity, @StringRes int message) {
        // android.R.id.content is the activity's content root, so the snackbar appears over
        // whatever layout the activity has set.
        return Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
    }

    /**
     * Whitespace-only text counts as empty, so "  " gives true, as does null.
     */
    public boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
