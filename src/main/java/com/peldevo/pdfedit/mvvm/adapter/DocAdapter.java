/*
 * Binds DocFile records into item_doc rows showing type, name, formatted modify time and a
 * thumbnail, plus a checkbox for selection. The checkbox appears only when a SelectionListener was
 * supplied and the type is not TEXT_GET. User taps flip the DocFile's checked flag, toggle the
 * lin_select overlay and report the row position to the listener. PDF_PIC documents take their
 * thumbnail from the first PicFile row stored in LitePal; other documents use their source path.
 */
package com.peldevo.pdfedit.mvvm.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.PicFile;
import com.peldevo.pdfedit.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.litepal.LitePal;

public class DocAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    /**
     * Null means selection is off: convert hides the checkbox and the change handler returns
     * early.
     */
    public SelectionListener listener;

    public DocAdapter(@Nullable List<DocFile> data, SelectionListener listener) {
        super(R.layout.item_doc, data);
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final DocFile docFile) {
        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        CheckBox check_box = baseViewHolder.getView(R.id.check_box);
        LinearLayout lin_select = baseViewHolder.getView(R.id.lin_select);
        LinearLayout lin_none = baseViewHolder.getView(R.id.lin_none);

        //doc type
        baseViewHolder.setText(R.id.tv_type, docFile.getType());

        if (ObjectUtils.isEmpty(listener)) {
            check_box.setVisibility(View.GONE);
        } else {
            check_box.setVisibility(View.VISIBLE);
        }

        // The handler is set before setChecked below, so the programmatic check on a recycled row
        // reaches it. The isPressed guard drops that call, so only a user tap changes the DocFile
        // and notifies the listener.
        check_box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ObjectUtils.isEmpty(listener)){
                return;
            }
            if (!buttonView.isPressed()) {
                return;
            }
            if (buttonView.isChecked()) {
                docFile.setChecked(true);
                lin_select.setVisibility(View.VISIBLE);
                listener.onChecked(baseViewHolder.getLayoutPosition(), docFile);
            } else {
                lin_select.setVisibility(View.GONE);
                docFile.setChecked(false);
                listener.onUnchecked(baseViewHolder.getLayoutPosition(), docFile);
            }
        });
        // Restores the stored state, since the view may be recycled from another DocFile.
        check_box.setChecked(docFile.isChecked());

        //select
        if (docFile.isChecked()) {
            lin_select.setVisibility(View.VISIBLE);
        } else {
            lin_select.setVisibility(View.GONE);
        }

        //none
        if (docFile.isNoneClick()){
            lin_none.setVisibility(View.VISIBLE);
        }else {
            lin_none.setVisibility(View.GONE);
        }

        // Applied after the listener check, so TEXT_GET rows never show a checkbox even when
        // selection is on.
        if (docFile.getType().equals(HomeEnum.TEXT_GET.getDescription())){
            check_box.setVisibility(View.GONE);
        }

        //doc name
        baseViewHolder.setText(R.id.tv_name, docFile.getName());

        //doc time
        baseViewHolder.setText(R.id.tv_data,
                DateUtil.getString(docFile.getModify_time(),
                        "yyyy/MM/dd HH:mm:ss"));

        //doc picture
        if (ObjectUtils.equals(docFile.getType(), HomeEnum.PDF_PIC.getDescription())){
            // PicFile rows are matched on their mid column equal to this document's id, passed as
            // a string argument; only the first match is drawn.
            List<PicFile> picFileList = LitePal
                    .where("mid = ?", docFile.getId()+"")
                    .find(PicFile.class);
            if (ObjectUtils.isNotEmpty(picFileList)) {
                // Crops to fill the view, then rounds the corners with an 8 pixel radius.
                Glide.with(mContext)
                        .load(picFileList.get(0).getPath())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(),new RoundedCorners(8)))
                        .into(imgPic);
            }

        }else {
            Glide.with(mContext)
                    .load(docFile.getSrcpath())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(),new RoundedCorners(8)))
                    .into(imgPic);
        }
    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the one it needs.
     */
    public interface SelectionListener{
        default void onChecked(int position, DocFile docFile){}

        default void onUnchecked(int position, DocFile docFile){}
    }


}
