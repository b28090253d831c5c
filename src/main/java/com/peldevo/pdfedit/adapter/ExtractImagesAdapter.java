/*
 * Feeds a RecyclerView one row per file path. Each row shows the file's name and a Glide-loaded
 * thumbnail, and a tap reports that row's path through OnFileItemClickListener.
 */
package com.peldevo.pdfedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevo.pdfedit.R;

import java.io.File;
import java.util.List;

/** The files a tool wrote: thumbnail and name; a tap hands the path to the listener. */
public class ExtractImagesAdapter extends RecyclerView.Adapter<ExtractImagesAdapter.Holder> {
    /**
     * The list is held by reference, not copied. After changing it, the caller must notify the
     * adapter so that rows and counts stay in step.
     */
    private final List<String> paths;
    private final OnFileItemClickListener listener;

    public ExtractImagesAdapter(List<String> paths, OnFileItemClickListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merge_files2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = paths.get(position);
        holder.name.setText(new File(path).getName());
        // Glide loads from the path string. On a recycled row, the new request replaces the
        // earlier one for the same ImageView.
        Glide.with(holder.icon).load(path).into(holder.icon);
        // The listener is replaced on every bind, so a reused row always reports the path bound to
        // it last.
        holder.itemView.setOnClickListener(v -> listener.onFileItemClick(path));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnFileItemClickListener {
        void onFileItemClick(String path);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.file_name);
            icon = view.findViewById(R.id.file_icon);
        }
    }
}
