/*
 * Shows the files chosen for a merge as item_merge_selected_files rows holding the file name and
 * four image buttons. The adapter never changes its paths list. Each holder forwards taps to
 * MergeActionListener with either the path or the row's current adapter position, so any
 * reordering or removal is up to the listener, which must also notify the adapter for the rows to
 * update. Move requests are suppressed at the ends of the list.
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

public class MergeSelectedFilesAdapter extends RecyclerView.Adapter<MergeSelectedFilesAdapter.MergeSelectedFilesHolder> {

    public final ArrayList<String> paths;
    public final MergeActionListener listener;

    public MergeSelectedFilesAdapter(Activity activity, ArrayList<String> paths, MergeActionListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MergeSelectedFilesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merge_selected_files, viewGroup, false);
        return new MergeSelectedFilesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MergeSelectedFilesAdapter.MergeSelectedFilesHolder mergeSelectedFilesHolder, int position) {
        mergeSelectedFilesHolder.nameView.setText(FileUtils.getFileName(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return paths == null ? 0 : paths.size();
    }

    /**
     * The item and remove callbacks receive the path; the two move callbacks receive the position.
     */
    public interface MergeActionListener {
        void onItemClick(String file);

        void onMoveToTop(int position);

        void onMoveDown(int position);

        void onRemove(String file);
    }

    public class MergeSelectedFilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public ImageView removeButton, contentView, topButton, downButton;

        public MergeSelectedFilesHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.file_name);
            removeButton = itemView.findViewById(R.id.remove_button);
            contentView = itemView.findViewById(R.id.content_viewer);
            topButton = itemView.findViewById(R.id.move_top_button);
            downButton = itemView.findViewById(R.id.move_down_button);

            // All four buttons share this holder as listener, and onClick tells them apart by view
            // id.
            removeButton.setOnClickListener(this);
            contentView.setOnClickListener(this);
            topButton.setOnClickListener(this);
            downButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.remove_button) {
                listener.onRemove(paths.get(getAdapterPosition()));
            } else if (view.getId() == R.id.move_top_button) {
                // The first row cannot move higher, so position 0 is ignored.
                if (getAdapterPosition() == 0) {
                    // Do nothing
                } else {
                    listener.onMoveToTop(getAdapterPosition());
                }
            } else if (view.getId() == R.id.move_down_button) {
                // The last row is detected when position + 1 equals the list size; with three
                // paths, position 2 gives 3 and the tap is ignored.
                if (paths.size() == (getAdapterPosition() + 1)) {
                    // Do nothing
                } else {
                    listener.onMoveDown(getAdapterPosition());
                }
            } else {
                // Reached only by the content viewer, the one remaining registered view.
                listener.onItemClick(paths.get(getAdapterPosition()));
            }
        }
    }
}
