/*
 * Shows FileEntry items as item_file rows with name, formatted size and date, a selection checkbox
 * and an icon for encrypted entries. Selection is held as row positions in selectedPositions,
 * shared by the holders' checkbox handlers and the bulk operations: select all, export, collect
 * paths and delete. Tapping a row opens a menu whose chosen index is dispatched to file, document,
 * image, PDF and page helpers; several of these receive this adapter as their
 * DatasetChangeListener, whose updateDataset rescans with PopulateList. Deletes pass through a
 * confirmation dialog, remove rows from files and offer an undo snackbar that reloads the list.
 */
package com.peldevo.pdfedit.mvvm.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.view.PopulateList;

import app.pdf.core.database.HistoryStore;
import app.pdf.core.util.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import doc.convert.app.interfaces.DatasetChangeListener;
import doc.convert.app.interfaces.EmptyStateChangeListener;
import doc.convert.app.interfaces.ItemSelectedListener;
import doc.convert.app.model.FileEntry;
import doc.convert.app.ui.callback.UndoDeleteCallback;
import doc.convert.app.util.Constants;
import doc.convert.app.util.DirectoryUtils;
import doc.convert.app.util.DocumentHelper;
import doc.convert.app.util.FileInfoUtils;
import doc.convert.app.util.FileUtils;
import doc.convert.app.util.ImageHelper;
import doc.convert.app.util.PageTools;
import doc.convert.app.util.PdfTools;
import modules.pdf.tools.util.SnackbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewFilesAdapter extends RecyclerView.Adapter<ViewFilesAdapter.FileViewHolder> implements DatasetChangeListener, EmptyStateChangeListener {

    /**
     * Positions, not files, are stored, so an entry may point past the end after the list shrinks;
     * every reader checks the size first.
     */
    public final ArrayList<Integer> selectedPositions;
    public final ItemSelectedListener selectionCallback;
    public final Activity activity;
    public List<FileEntry> files;
    /**
     * The outside empty-state listener. This adapter's own EmptyStateChangeListener methods are
     * empty, so delete and undo call this one.
     */
    public final EmptyStateChangeListener listener;
    public final FileUtils fileOps ;
    public final DocumentHelper documentHelper;
    public final ImageHelper imageHelper;

    public final PdfTools pdfTools;
    public final PageTools toolHelper;

    /**
     * History store; a successful rename adds a record to it.
     */
    public final HistoryStore recentFiles;
    /**
     * Default shared preferences, read for SORTING_INDEX when reloading.
     */
    public final SharedPreferences prefs;

    public ViewFilesAdapter(Activity activity, List<FileEntry> files, EmptyStateChangeListener listener,
                            ItemSelectedListener selectionCallback) {

        this.activity = activity;
        this.listener = listener;
        this.selectionCallback = selectionCallback;
        this.files = files;

        selectedPositions = new ArrayList<>();
        fileOps = new FileUtils(activity);
        documentHelper = new DocumentHelper(activity);
        imageHelper = new ImageHelper(activity);
        pdfTools = new PdfTools(activity);
        toolHelper = new PageTools(activity);
        recentFiles = new HistoryStore(this.activity);

        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the parameter; the menu callback
        // below captures that value.
        int pos = holder.getAdapterPosition();
        FileEntry entry = files.get(pos);

        holder.nameView.setText(entry.getFile().getName());
        holder.sizeView.setText(FileInfoUtils.getFormattedSize(entry.getFile()));
        holder.dateView.setText(FileInfoUtils.getFormattedDate(entry.getFile()));
        // Setting the checkbox here also runs the holder's change handler, which keeps
        // selectedPositions in step without adding duplicates.
        holder.checkBox.setChecked(selectedPositions.contains(pos));
        holder.iconView.setVisibility(entry.isEncrypted() ? View.VISIBLE : View.GONE);

        holder.rippleLayout.setOnClickListener(view -> {
            // The chosen item index, in the order of more_menu_items, is passed to onMenuAction
            // along with this row's position and file.
            new MaterialDialog.Builder(activity)
                    .title(R.string.more_menu_title)
                    .items(R.array.more_menu_items)
                    .itemsIds(R.array.more_menu_ids)
                    .itemsCallback((dialog, itemView, which, text) -> {
                        onMenuAction(which, pos, entry.getFile());
                    })
                    .show();
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        return new FileViewHolder(view, selectionCallback);
    }

    /**
     * Reopens itself after the user declines to overwrite, so they can enter a different name.
     */
    private void showRenameDialog(int position) {

        MaterialDialog.Builder renameDialog = new MaterialDialog.Builder(activity);
        renameDialog.title(R.string.dialog_rename_title);
        renameDialog.content(R.string.dialog_rename_input_hint);
        renameDialog.input(activity.getString(R.string.dialog_rename_input_prefill), null, (dialog, input) -> {
            // Blank or whitespace-only names are rejected with a snackbar and nothing is renamed.
            if (input == null || input.toString().trim().isEmpty()) {
                SnackbarHelper.getInstance().showSnackbar(activity, R.string.rename_null_text_error);
                return;
            }
            // The check uses the typed name plus the extension_pdf string. If that name exists, an
            // overwrite dialog lets the user confirm the rename or return to this dialog.
            if (fileOps.isFileExist(String.valueOf(input) + activity.getString(R.string.extension_pdf))) {
                MaterialDialog.Builder builder = DialogHelper.getInstance().createOverwriteDialog(activity);
                builder.onPositive((positiveDialog, which) -> renameFile(position, input.toString()));
                builder.onNegative((negativeDialog, which) -> showRenameDialog(position));
                builder.show();
            }else {
                renameFile(position, input.toString());
            }
        });
        renameDialog.show();
    }

    /**
     * Indexes follow the order of the menu items, so reordering the more_menu_items array changes
     * which action runs; an index outside 0 to 9 does nothing.
     */
    private void onMenuAction(int which, final int position, File selectedPath) {
        switch (which) {
            case 0: // View
                fileOps.openFile(selectedPath.getPath(), FileUtils.FileType.PDF);
                break;

            case 1: // Delete
                deleteOne(position);
                break;

            case 2: // Rename
                showRenameDialog(position);
                break;

            case 3: // details
                fileOps.showFileDetails(selectedPath);
                break;

            case 4: // share
                fileOps.shareFile(selectedPath);
                break;

            case 5: // doc and img
                documentHelper.convertFile(selectedPath);
                break;

            case 6: // merge
                // Passing the adapter gives merge, split, extract and rearrange its
                // DatasetChangeListener, whose updateDataset reloads the list.
                pdfTools.mergePdf(selectedPath.getPath(), ViewFilesAdapter.this);
                break;

            case 7: // split
                pdfTools.splitPdf(selectedPath.getPath(), ViewFilesAdapter.this);
                break;

            case 8: // extract
                imageHelper.extractImages(selectedPath.getPath(), ViewFilesAdapter.this);
                break;

            case 9: // rearrange
                toolHelper.rearrangePages(selectedPath.getPath(), ViewFilesAdapter.this);
                break;
        }
    }

    private void renameFile(int position, String input) {
        FileEntry entry = files.get(position);
        File file = entry.getFile();
        String path = file.getPath();
        // The new path keeps the old directory, cut at the last slash, and appends the input and
        // the extension_pdf string: "/docs/a.pdf" with input "b" becomes "/docs/b" followed by
        // that string.
        String newPath = path.substring(0, path.lastIndexOf('/'))
                + "/" + input + activity.getString(R.string.extension_pdf);
        File newFile = new File(newPath);

        // renameTo returns false on failure, which leaves the entry unchanged and shows a failure
        // snackbar.
        if (file.renameTo(newFile)) {
            SnackbarHelper.getInstance().showSnackbar(activity,  R.string.toast_rename_succesful);
            // The entry is pointed at the new file before rebinding, so the row shows the new
            // name.
            entry.setFile(newFile);
            notifyDataSetChanged();
            recentFiles.addRecord(newPath, activity.getString(R.string.dbaseop_renamed));
        } else {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.toast_rename_failed);
        }
    }

    public void setFiles(List<FileEntry> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    /**
     * Positions beyond the current list are skipped; the rest are exported as their File objects
     * in selection order.
     */
    public void exportSelected() {
        ArrayList<File> exportedFiles = new ArrayList<>();
        for (int i : selectedPositions) {
            if (files.size() > i) {
                exportedFiles.add(files.get(i).getFile());
            }
        }
        fileOps.exportFiles(exportedFiles);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void updateDataset() {
        // Throws NullPointerException if the Constants instance is null.
        Objects.requireNonNull(Constants.getInstance());
        // The sort order comes from the SORTING_INDEX preference and defaults to 0 when unset.
        int sortingOrder = prefs.getInt("SORTING_INDEX", 0);
        // The adapter serves as both listeners of the rescan.
        new PopulateList(this, this,
                new DirectoryUtils(activity), sortingOrder, null).execute();
    }

    @Override
    public void showPermissionLayout() {

    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so an id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void hidePermissionLayout() {

    }

    @Override
    public void onFilesPopulated() {

    }

    /**
     * Clears every selection, redraws all rows and resets the activity title to the app name.
     */
    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle(){
        activity.setTitle(R.string.app_name);
    }

    public boolean hasSelection() {
        return selectedPositions.size() > 0;
    }

    /**
     * Selects every index from 0 to size - 1, replacing any earlier selection; selectionCallback
     * is not called here.
     */
    public void selectAll() {
        selectedPositions.clear();

        for (int i = 0; i < files.size(); i++) {
            selectedPositions.add(i);
        }

        notifyDataSetChanged();
    }

    /**
     * Passes the live selection list, which confirmDelete clears after removing the rows.
     */
    public void deleteSelected() {
        confirmDelete(selectedPositions);
    }

    private void deleteOne(int position) {
        // Out-of-range positions are ignored without showing a dialog.
        if (position < 0 || position >= files.size()) {
            return;
        }

        ArrayList<Integer> itemToDel = new ArrayList<>();
        itemToDel.add(position);
        confirmDelete(itemToDel);
    }

    /**
     * The list is acted on only after the user confirms; cancelling just dismisses the dialog and
     * leaves files and selection unchanged.
     */
    private void confirmDelete(final ArrayList<Integer> itemsToDel) {
        int title, snackTitle;
        // More than one position picks the plural dialog and snackbar texts; one or zero picks the
        // singular.
        if (itemsToDel.size() > 1) {
            title = R.string.delete_files_title;
            snackTitle = R.string.snack_title_files_deleted;
        } else {
            title = R.string.delete_file_title;
            snackTitle = R.string.snack_title_file_deleted;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_button_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setTitle(title)
                .setPositiveButton(R.string.dialog_delete_file_title_delete, (dialog, which) -> {
                    ArrayList<String> deletedFiles = new ArrayList<>();
                    // remove from the highest position down so earlier removals don't shift later ones
                    Collections.sort(itemsToDel, Collections.reverseOrder());
                    // Deleting positions 1 and 3 removes 3 first, then 1; removing 1 first would
                    // shift the old index 3 to 2. Because i is an int, files.remove removes by
                    // index.
                    for (int i : itemsToDel) {
                        // Positions beyond the list, left over from an earlier change, are
                        // skipped.
                        if (i >= files.size()) {
                            continue;
                        }
                        deletedFiles.add(files.get(i).getFile().getPath());
                        files.remove(i);
                    }
                    // Clears both lists; when called from deleteSelected they are the same object.
                    selectedPositions.clear();
                    itemsToDel.clear();
                    updateTitle();
                    notifyDataSetChanged();
                    // An emptied list is reported through the outside listener's showEmptyState.
                    if (files.size() == 0) {
                        listener.showEmptyState();
                    }

                    // show a snackbar with undo option
                    final AtomicInteger undoTriggered = new AtomicInteger();
                    // The AtomicInteger is set to 1 when Undo is tapped and is handed, with the
                    // removed paths, to UndoDeleteCallback.
                    SnackbarHelper.getInstance()
                            .makeSnackbar(activity, snackTitle)
                            .setAction(R.string.undo, v -> {
                                // Undo first hides the outside empty state if the list is empty,
                                // then rescans through updateDataset rather than reinserting the
                                // removed entries.
                                if (files.size() == 0) {
                                    listener.hideEmptyState();
                                }
                                // reload the list
                                updateDataset();
                                undoTriggered.set(1);
                            }).addCallback(new UndoDeleteCallback(this, undoTriggered,
                                                                deletedFiles)).show();
                }).create().show();
    }

    public DocumentHelper getDocumentHelper() {
        return documentHelper;
    }

    /**
     * Uses the same bounds check as exportSelected and returns the paths in selection order,
     * possibly none.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (int i : selectedPositions) {
            if (files.size() > i) {
                selectedPaths.add(files.get(i).getFile().getPath());
            }
        }

        return selectedPaths;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, sizeView, dateView;
        public CheckBox checkBox;
        public MaterialRippleLayout rippleLayout;
        public ImageView iconView;

        public FileViewHolder(@NonNull View itemView, final ItemSelectedListener selectionCallback) {
            super(itemView);
            rippleLayout = itemView.findViewById(R.id.ripple);
            nameView = itemView.findViewById(R.id.file_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            dateView = itemView.findViewById(R.id.update_time);
            sizeView = itemView.findViewById(R.id.file_size);
            iconView = itemView.findViewById(R.id.file_icon);

            // Runs both for taps and for setChecked during binding. A checked box adds its
            // position once and reports true with the new count; an unchecked box removes it.
            // Every change then reports false with the current count.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!selectedPositions.contains(getAdapterPosition())) {
                        selectedPositions.add(getAdapterPosition());
                        selectionCallback.onItemSelected(true, selectedPositions.size());
                    }
                } else {
                    // Boxing to Integer selects remove(Object), which removes the value; passing
                    // the int would remove by index instead.
                    selectedPositions.remove(new Integer(getAdapterPosition()));
                }
                selectionCallback.onItemSelected(false, selectedPositions.size());
            });
        }
    }
}
