/*
 * Merges several PDFs in the order the user arranges them. mergePaths is the one list shared with
 * the adapter. Every change to it goes through listChanged, which refreshes the rows and keeps
 * sourcePath and the buttons in step with the count. startAction copies the list before the work
 * starts, and onResult empties it once the merge is written.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.mvvm.adapter.MergeSelectedFilesAdapter;
import com.peldevo.pdfedit.utils.DocFileSaver;

import java.util.ArrayList;
import java.util.Collections;

import doc.convert.app.util.FileUtils;

/** Merge: choose PDFs into the list (remove, view, move to top, move down), merge them in that order. */
public class MergeFilesFragment extends PdfToolFragment implements MergeSelectedFilesAdapter.MergeActionListener {
    public final ArrayList<String> mergePaths = new ArrayList<>();
    public MergeSelectedFilesAdapter adapter;

    @Override
    protected int getTitle() {
        return R.string.merge_title;
    }

    @Override
    protected void initView() {
        adapter = new MergeSelectedFilesAdapter(activity, mergePaths, this);
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        itemsList.setAdapter(adapter);
        itemsList.setVisibility(View.VISIBLE);
    }

    @Override
    protected Intent getPickerIntent() {
        Intent intent = super.getPickerIntent();
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    @Override
    protected void onPathsChosen(ArrayList<String> paths) {
        // Picks add to the list rather than replacing it, and a file picked twice appears twice.
        mergePaths.addAll(paths);
        openButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        listChanged();
    }

    /** The list keeps its files; the merge button is active from two files on. */
    @Override
    public void resetState() {
        // Overrides the base reset, which would only clear sourcePath. Here sourcePath is derived
        // from the list, so resetting just recomputes it.
        listChanged();
    }

    public void listChanged() {
        // adapter is still null when the base onCreateView calls resetState, because initView
        // creates it afterwards.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mergePaths.size() >= 2) {
            // sourcePath only marks that the action may run and is set to the first file; the
            // merge itself reads mergePaths.
            sourcePath = mergePaths.get(0);
            morphHelper.setTextAndActivate(sourcePath, selectButton, actionButton);
        } else {
            sourcePath = null;
            morphHelper.resetButtons(selectButton, actionButton);
        }
        selectButton.setText(R.string.merge_add);
    }

    @Override
    protected void startAction() {
        if (mergePaths.size() < 2) {
            showMessage(R.string.merge_need_two);
            return;
        }
        // A copy, so later edits to the list cannot change what the running merge reads.
        ArrayList<String> paths = new ArrayList<>(mergePaths);
        String out = DocFileSaver.outputPath(activity, baseName(paths.get(0)) + "_merged");
        run(() -> {
            operations.mergePdfs(paths, out);
            return out;
        });
    }

    @Override
    protected void onResult(String path) {
        DocFileSaver.save(activity, mergePaths.get(0), path, HomeEnum.WORD_PDF, getString(R.string.merge_title));
        // The list is emptied before showResult, whose resetState then calls listChanged on an
        // empty list and resets both buttons.
        mergePaths.clear();
        showResult(getString(R.string.pages_done, path), path);
    }

    @Override
    public void onItemClick(String file) {
        new FileUtils(activity).openFile(file, FileUtils.FileType.PDF);
    }

    @Override
    public void onMoveToTop(int position) {
        // Removes the item and reinserts it at 0: moving position 2 of [a,b,c] gives [c,a,b].
        mergePaths.add(0, mergePaths.remove(position));
        listChanged();
    }

    @Override
    public void onMoveDown(int position) {
        // Swaps with the next row; position must be below the last index, or swap throws.
        Collections.swap(mergePaths, position, position + 1);
        listChanged();
    }

    @Override
    public void onRemove(String file) {
        mergePaths.remove(file);
        listChanged();
    }
}
