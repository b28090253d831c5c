/*
 * Callbacks through which the file list drives its host's empty-state and permission views, and
 * reports that loading has finished.
 */
package doc.convert.app.interfaces;

/** The file list's host: its empty and permission states. */
public interface EmptyStateChangeListener {
    void showEmptyState();

    void hideEmptyState();

    void showPermissionLayout();

    void hidePermissionLayout();

    void onFilesPopulated();
}
