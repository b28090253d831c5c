/*
 * Builds one PDF from several picked images. The picker allows multiple selection. onPathsChosen
 * keeps every path in imagePaths but loads only the first as sourcePath, and startAction passes
 * that list to operations.imagesToPdf. The output is named after the current time rather than
 * after a source file.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.content.Intent;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.utils.DocFileSaver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Images → PDF: choose one or more images, write one PDF with a page per image. */
public class ImageToPdfFragment extends PdfToolFragment {
    public ArrayList<String> imagePaths = new ArrayList<>();

    public static ImageToPdfFragment newInstance() {
        return new ImageToPdfFragment();
    }

    @Override
    protected int getTitle() {
        return R.string.images_title;
    }

    @Override
    protected int getActionText() {
        return R.string.pages_create;
    }

    @Override
    protected Intent getPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    protected void onPathsChosen(ArrayList<String> paths) {
        imagePaths = paths;
        loadFile(paths.get(0));
        // This runs after loadFile, so the count (for example 3 for three picked images) replaces
        // the button text loadFile set.
        selectButton.setText(getString(R.string.images_chosen, paths.size()));
    }

    @Override
    protected void startAction() {
        if (sourcePath == null) {
            showMessage(R.string.file_access_error);
            return;
        }
        ArrayList<String> images = imagePaths;
        // Locale.US keeps the digits ASCII under any device language; the name has the form
        // images_yyyyMMdd_HHmmss.
        String name = "images_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String out = DocFileSaver.outputPath(activity, name);
        run(() -> {
            operations.imagesToPdf(images, out);
            return out;
        });
    }

    @Override
    protected void onResult(String path) {
        // The history record names the first image as its source.
        DocFileSaver.save(activity, imagePaths.get(0), path, HomeEnum.PIC_PDF, getString(R.string.images_title));
        showResult(getString(R.string.pages_done, path), path);
    }
}
