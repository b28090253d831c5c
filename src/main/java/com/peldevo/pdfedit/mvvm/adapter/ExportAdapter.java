/*
 * Shows DocFile items as item_export_doc rows, each with a rounded, centre-cropped thumbnail
 * loaded from the source path and a checkbox. User taps on the checkbox are written straight into
 * the DocFile's checked flag, which the caller can read back from its data list.
 */
package com.peldevo.pdfedit.mvvm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ExportAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {
    public ExportAdapter(@Nullable List<DocFile> data) {
        super(R.layout.item_export_doc, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DocFile docFile) {
        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        CheckBox check_box = baseViewHolder.getView(R.id.check_box);
        // The isPressed guard ignores the programmatic setChecked that follows, so only real taps
        // change the DocFile.
        check_box.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!compoundButton.isPressed()) {
                return;
            }
            if (compoundButton.isChecked()) {
                docFile.setChecked(true);
            } else {
                docFile.setChecked(false);
            }
        });
        // Re-applies the stored flag to a possibly recycled view.
        check_box.setChecked(docFile.isChecked());

        Glide.with(mContext)
                .load(docFile.getSrcpath())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(8)))
                .into(imgPic);

    }
}
