/*
 * Splits the chosen PDF into one file per page in the PDF folder. The work stores the list of
 * pieces in the pieces field for onResult and returns the first piece as the path to open.
 * onResult records every piece in the history and reports how many were written.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.DocFileSaver;

import java.util.ArrayList;

/** Split: choose a PDF, write each page as its own PDF (<name>_<n>.pdf in the output folder). */
public class SplitFilesFragment extends PdfToolFragment {
    public ArrayList<String> pieces = new ArrayList<>();

    @Override
    protected int getTitle() {
        return R.string.split_title;
    }

    @Override
    protected void startAction() {
        String source = sourcePath;
        if (source == null) {
            showMessage(R.string.file_access_error);
            return;
        }
        String dir = CommonUtils.getPdfPath(activity);
        run(() -> {
            pieces = operations.splitPdf(source, dir);
            // An empty list gives null rather than a path.
            return pieces.isEmpty() ? null : pieces.get(0);
        });
    }

    @Override
    protected void onResult(String path) {
        for (String piece : pieces) {
            DocFileSaver.save(activity, sourcePath, piece, HomeEnum.WORD_PDF, getString(R.string.split_title));
        }
        showResult(getString(R.string.split_done, pieces.size(), CommonUtils.getPdfPath(activity)), path);
    }
}
