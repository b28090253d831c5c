/*
 * A bottom sheet built on XPopup that shows the given documents in a three-column grid, with the
 * check marks stored on the DocFile objects. The adapter and export share the same list, so the
 * marks the user sets are what export reads. Pressing the export view copies each checked
 * document's file into the output folder, shows a toast and closes. With nothing checked it shows
 * a toast and stays open.
 */
package com.peldevo.pdfedit.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.mvvm.adapter.ExportAdapter;
import com.peldevo.pdfedit.utils.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * Bottom popup listing the selected documents (ExportAdapter, one check box each). "导出" copies the
 * file of every checked document into the output folder under the document's name.
 */
public class ExportCommentPopup extends BottomPopupView {

    public ExportAdapter exportAdapter;
    public List<DocFile> docFiles;

    public ExportCommentPopup(@NonNull Context context, List<DocFile> docFiles) {
        super(context);
        this.docFiles = docFiles;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_export_comment;
    }

    @Override
    public int getMaxHeight() {
        // Caps the sheet at 70 % of the screen height; a 1600 px screen allows at most 1120 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.rv_export);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        exportAdapter = new ExportAdapter(docFiles);
        recyclerView.setAdapter(exportAdapter);
        findViewById(R.id.tv_export).setOnClickListener(v -> export());
    }

    /** Copies the checked documents; a file already in place under its name counts as exported. */
    public void export() {
        String dirPath = CommonUtils.getPdfPath(getActivity());
        int checked = 0, copied = 0;
        for (DocFile docFile : docFiles) {
            if (!docFile.isChecked()) continue;
            checked++;
            File src = new File(docFile.getPath());
            String ext = FileUtils.getFileExtension(src);
            // The document name gets the source extension only when it lacks it. Name Report with
            // file a.pdf becomes Report.pdf, Report.pdf stays as it is, and a source with no
            // extension leaves the name unchanged.
            String name = ext.isEmpty() || docFile.getName().endsWith("." + ext)
                    ? docFile.getName() : docFile.getName() + "." + ext;
            File dest = new File(dirPath, name);
            // A document whose file is already the destination counts as copied without a copy;
            // otherwise the count rises only when FileUtils.copy reports success.
            if (dest.equals(src) || FileUtils.copy(src, dest)) copied++;
        }
        // The nothing-checked case can only be known after the loop; in that case no file was
        // touched.
        if (checked == 0) {
            ToastUtils.showShort("请选择文件");
            return;
        }
        // A single failed copy makes the toast report failure, though the other files stay copied;
        // the popup closes either way.
        ToastUtils.showShort(copied == checked ? "导出成功:" + dirPath : "导出失败");
        dismiss();
    }
}
