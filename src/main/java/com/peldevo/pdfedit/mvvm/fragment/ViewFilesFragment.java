/*
 * Lists the PDFs found on storage and lets the user act on a multi-selection. onCreateView builds
 * the adapter on an empty list and starts PopulateList with the saved sort order to fill it. The
 * adapter reports selection counts through onItemSelected and an empty result through the
 * EmptyStateChangeListener methods. The selection bar is kept in step from two places,
 * onItemSelected and an adapter data observer. The back press is routed here through
 * ContentActivity, so a selection is cleared before the screen closes.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.adapter.ViewFilesAdapter;
import com.peldevo.pdfedit.view.PopulateList;

import java.util.ArrayList;

import doc.convert.app.interfaces.EmptyStateChangeListener;
import doc.convert.app.interfaces.ItemSelectedListener;
import doc.convert.app.util.DirectoryUtils;

/** 文件管理: the PDFs on storage, each with a menu of actions, and a multi-selection. */
public class ViewFilesFragment extends Fragment implements EmptyStateChangeListener, ItemSelectedListener,
        ContentActivity.BackPressedListener {

    /**
     * Taken from getActivity in onCreateView. It must be a ContentActivity for the back listener
     * and an AppCompatActivity for the toolbar.
     */
    public Activity activity;
    public ViewFilesAdapter adapter;
    public TextView emptyView;
    public View selectionActions;

    /** mode is the "bundle_data" the home card passes (20: browse the files). */
    public static ViewFilesFragment newInstance(int mode) {
        ViewFilesFragment fragment = new ViewFilesFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_data", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_view_files, container, false);
        activity = getActivity();
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        activity.setTitle(R.string.app_name);

        emptyView = root.findViewById(R.id.empty_status_view);
        selectionActions = root.findViewById(R.id.selection_actions);
        RecyclerView recyclerView = root.findViewById(R.id.files_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts empty; populateList fills it.
        adapter = new ViewFilesAdapter(activity, new ArrayList<>(), this, this);
        recyclerView.setAdapter(adapter);
        // Select all, clear, delete and reloads end in notifyDataSetChanged: the bar follows the
        // selection, and rows hide the empty state.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The observer only hides the empty view; showing it is left to showEmptyState.
                selectionActions.setVisibility(adapter.hasSelection() ? View.VISIBLE : View.GONE);
                if (adapter.getItemCount() > 0) {
                    hideEmptyState();
                }
            }
        });

        root.findViewById(R.id.select_all).setOnClickListener(v -> {
            adapter.selectAll();
            // Passes the row count to onItemSelected so the title shows it; for example, 12 rows
            // give the title for 12 selected files.
            onItemSelected(true, adapter.getItemCount());
        });
        root.findViewById(R.id.clear_selection).setOnClickListener(v -> adapter.clearSelection());
        root.findViewById(R.id.delete_selected).setOnClickListener(v -> adapter.deleteSelected());
        root.findViewById(R.id.export_selected).setOnClickListener(v -> adapter.exportSelected());

        ((ContentActivity) activity).setBackListener(this);
        populateList();
        return root;
    }

    public void populateList() {
        // SORTING_INDEX is 0 when no sort order has been saved.
        int sortingOrder = PreferenceManager.getDefaultSharedPreferences(activity).getInt("SORTING_INDEX", 0);
        new PopulateList(adapter, this, new DirectoryUtils(activity), sortingOrder, null).execute();
    }

    /** Back first clears a selection, then leaves the screen. */
    @Override
    public void handleBackPress() {
        if (adapter.hasSelection()) {
            adapter.clearSelection();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onItemSelected(boolean selected, int count) {
        selectionActions.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0) {
            // While any file is selected the title shows the count, and at zero it returns to the
            // app name.
            activity.setTitle(getString(R.string.files_selected, count));
        } else {
            activity.setTitle(R.string.app_name);
        }
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showPermissionLayout() {
    }

    @Override
    public void hidePermissionLayout() {
    }

    @Override
    public void onFilesPopulated() {
    }
}
