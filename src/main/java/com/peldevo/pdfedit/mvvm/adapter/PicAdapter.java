/*
 * Binds a list of image paths to item_pic rows, loading each path into the img_bg view with Glide
 * and no transformation.
 */
package com.peldevo.pdfedit.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.pdfedit.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(@Nullable List<String> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String path) {
        ImageView img_bg = baseViewHolder.getView(R.id.img_bg);
        // Glide replaces any earlier request on this view, so a recycled row shows the new path's
        // image.
        Glide.with(mContext)
                .load(path)
                .into(img_bg);

    }
}
