/*
 * Lists file paths as item_merge_files2 rows that show only the file name, with the icon hidden. A
 * tap on the name is turned by the view holder into a FileClickListener callback carrying the full
 * path at that row's current adapter position. The adapter keeps the caller's list object as
 * given, so the caller changes it and notifies the adapter itself.
 */
package com.peldevo.pdfedit.mvvm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.pdfedit.R;

import doc.convert.app.util.FileUtils;

import java.util.ArrayList;

public class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.ViewMergeFilesHolder> {
    public final ArrayList<String> paths;
    public final FileClickListener listener;

    public FilesListAdapter(Activity activity, ArrayList<String> paths, FileClickListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewMergeFilesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merge_files2, viewGroup, false);
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilesListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, int position) {
        viewMergeFilesHolder.nameView.setText(FileUtils.getFileName(paths.get(position)));
        viewMergeFilesHolder.iconView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return paths == null ? 0 : paths.size();
    }

    public interface FileClickListener {
        void onFileSelected(String path);
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public ImageView iconView;

        public ViewMergeFilesHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.file_name);
            iconView = itemView.findViewById(R.id.file_icon);
            // Only the name view is registered for clicks; the holder sets no other click target.
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Looks the path up by the current adapter position, so it stays correct after items
            // move without a rebind.
            listener.onFileSelected(paths.get(getAdapterPosition()));
        }
    }
}
