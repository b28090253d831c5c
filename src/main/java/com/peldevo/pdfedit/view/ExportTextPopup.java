/*
 * A bottom sheet that exports one fixed text string as a PDF, plain text or doc file. onCreate
 * fills an editable file name from the app name plus a timestamp, and tapping the bottom row opens
 * an input dialog that replaces that name. Each of the three format rows builds a path from the
 * same directory and the current name, deletes any old file there, and writes the content through
 * CommonUtils. On success it toasts the directory and shares the file, and in every case the popup
 * then closes.
 */
package com.peldevo.pdfedit.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.adapter.ExportAdapter;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.DateUtil;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;

import java.io.File;

public class ExportTextPopup extends BottomPopupView {

    public ExportAdapter exportAdapter;

    public Context context;
    /**
     * The text every export writes, set once in the constructor.
     */
    public String mainContent;
    public LinearLayout llBottom;
    public TextView editText;
    public LinearLayout docLayout, pdfLayout;
    public LinearLayout txtLayout;

    @Override
    public int getMaxHeight() {
        // Caps the popup at 70 percent of the screen height, so 2000 gives 1400.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }


    @Override
    public boolean onBackPressed() {
        // Returns true after closing, so the back press counts as handled here.
        dismiss();
        return true;
    }

    public ExportTextPopup(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.mainContent = content;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The timestamp has second precision, so two popups opened in the same second get the same
        // default name.
        String name = AppUtils.getAppName() + "" + DateUtil.getString(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
        TextView title = findViewById(R.id.tip_title);
        editText = findViewById(R.id.edit_text);
        llBottom = findViewById(R.id.ll_bottom);
        docLayout = findViewById(R.id.doc_layout);
        pdfLayout = findViewById(R.id.pdf_layout);
        txtLayout = findViewById(R.id.txt_layout);
        title.setText("文字导出");
        llBottom.setOnClickListener(v -> {
            // The trimmed name pre-fills the rename dialog; the confirmed text is stored
            // untrimmed, but each export trims it again.
            String currentName = editText.getText().toString().trim();
            // rename dialog for the export file name
            XPopup.Builder builder = new XPopup.Builder(getContext());
            builder.isDestroyOnDismiss(true);
            builder.autoOpenSoftInput(true);
            builder.asInputConfirm("重命名", "", currentName, "请输入名称", text -> {
                        editText.setText(text);
                    })
                    .show();
        });
        editText.setText(name);
        pdfLayout.setOnClickListener(v -> {
            //导出为pdf
            String dirPath = CommonUtils.getPdfPath(getActivity());
            // The path is the directory, a slash, the trimmed name and ".pdf"; an empty name
            // yields a file called just ".pdf".
            String path = dirPath + "/" + editText.getText().toString().trim() + ".pdf";
            // Removing any file with the same name first makes the export replace it.
            FileUtils.createFileByDeleteOldFile(path);
            if (CommonUtils.createPdfWithText(mainContent, path)) {
                ToastUtils.showShort("导出成功:" + dirPath);
                CommonUtils.shareFileAndFolder(context, path);
            }
            // This runs outside the if, so a failed write closes the popup without a toast.
            dismiss();
        });

        txtLayout.setOnClickListener(v -> {
            String dirPath = CommonUtils.getPdfPath(getActivity());
            final String path = dirPath + "/" + editText.getText().toString().trim() + ".txt";
            FileUtils.createFileByDeleteOldFile(path);
            // writeTextToFile takes a File, while the PDF and doc writers take the path string.
            File targetFile = new File(path);
            if (CommonUtils.writeTextToFile(targetFile, mainContent)) {
                ToastUtils.showShort("导出成功:" + dirPath);
                CommonUtils.shareFileAndFolder(context, path);
            }
            dismiss();
        });

        docLayout.setOnClickListener(v -> {
            String dirPath = CommonUtils.getPdfPath(getActivity());
            final String path = dirPath + "/" + editText.getText().toString().trim() + ".doc";
            FileUtils.createFileByDeleteOldFile(path);
            //创建doc
            if (CommonUtils.writeTextToWord(path, mainContent)) {
                ToastUtils.showShort("导出成功:" + dirPath);
                CommonUtils.shareFileAndFolder(context, path);
            }
            dismiss();
        });
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.export_layout;
    }

}
