package com.peldevo.pdfedit.mvvm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;

import d.e.a.b;
import d.e.a.n.r.d.i_2;
import d.e.a.n.r.d.y;
import d.e.a.r.f_2;

import java.util.List;

/**
 * Export list rows. Each check box writes straight into its DocFile's checked flag.
 */
public class ExportAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {
    public ExportAdapter(@Nullable List<DocFile> data) {
        super(R.layout.item_export_doc, data);
    }

    @Override
    public void q(BaseViewHolder baseViewHolder, DocFile docFile) {
        ImageView imgPic = baseViewHolder.d(R.id.img_pic);
        CheckBox check_box = baseViewHolder.d(R.id.check_box);
        // Only user presses change the flag. A setChecked call from code leaves the item
        // untouched.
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

        b.u(v)
                .u(docFile.getSrcpath())
                .g()
                .b(new f_2()
                        .w0(new i_2(), new y(8)))
                .J0(imgPic);

    }
}
