/*
 * Lists PDF page bitmaps as item_rearrange_pdf rows, each with the image, a 1-based page number
 * and move up, move down and delete buttons. Taps are forwarded to PageActionListener with the
 * row's current position. The adapter never edits the bitmap list itself, so the listener changes
 * the order and hands back a list through setBitmaps, which rebinds every row. Rebinding matters
 * because button visibility and page numbers depend on position.
 */
package com.peldevo.pdfedit.mvvm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.pdfedit.R;

import java.util.ArrayList;

public class RearrangePdfAdapter extends RecyclerView.Adapter<RearrangePdfAdapter.ViewHolder> {

    public final PageActionListener listener;
    public ArrayList<Bitmap> bitmaps;

    public RearrangePdfAdapter(PageActionListener listener, ArrayList<Bitmap> bitmaps, Context ctx) {
        this.listener = listener;
        this.bitmaps = bitmaps;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RearrangePdfAdapter.ViewHolder holder, final int pos) {
        // The first page has no move up button and the last has no move down button; a single page
        // shows neither.
        if (pos == 0) {
            holder.moveUpButton.setVisibility(View.GONE);
        } else {
            holder.moveUpButton.setVisibility(View.VISIBLE);
        }

        if (pos == getItemCount() - 1) {
            holder.moveDownButton.setVisibility(View.GONE);
        } else {
            holder.moveDownButton.setVisibility(View.VISIBLE);
        }

        holder.pageImage.setImageBitmap(bitmaps.get(pos));
        // Display numbers are 1-based: position 0 shows "1".
        holder.pageNumber.setText(String.valueOf(pos + 1));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @NonNull
    @Override
    public RearrangePdfAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rearrange_pdf, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Replaces the list and rebinds everything, refreshing the position-dependent buttons and
     * numbers on all rows.
     */
    public void setBitmaps(ArrayList<Bitmap> bitmaps){
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    /**
     * One holder registers itself for all three buttons and routes the taps by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView pageImage;
        public ImageButton moveUpButton;
        public ImageButton moveDownButton;
        public TextView pageNumber;
        public ImageButton deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            pageImage = itemView.findViewById(R.id.image);
            moveUpButton = itemView.findViewById(R.id.move_up_button);
            moveDownButton = itemView.findViewById(R.id.move_down_button);
            pageNumber = itemView.findViewById(R.id.page_number);
            deleteButton = itemView.findViewById(R.id.delete_page_button);

            moveDownButton.setOnClickListener(this);
            moveUpButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Any other view id falls through with no callback.
            switch (v.getId()) {
                case R.id.move_down_button:
                    listener.onMoveDown(getAdapterPosition());
                    break;

                case R.id.move_up_button:
                    listener.onMoveUp(getAdapterPosition());
                    break;

                case R.id.delete_page_button:
                    listener.onDelete(getAdapterPosition());
                    break;
            }

        }
    }

    /**
     * Each callback gets the adapter position at tap time; changes to the bitmap list are left to
     * the listener.
     */
    public interface PageActionListener {
        void onDelete(int position);
        void onMoveDown(int position);
        void onMoveUp(int position);
    }
}
