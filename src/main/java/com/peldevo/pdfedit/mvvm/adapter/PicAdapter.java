package com.peldevo.pdfedit.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.pdfedit.R;

import d.e.a.b;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(@Nullable List<String> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    public void q(BaseViewHolder baseViewHolder, String s) {
        ImageView img_bg = baseViewHolder.d(R.id.img_bg);
        b.u(v)
                .u(s)
                .J0(img_bg);

    }
}
