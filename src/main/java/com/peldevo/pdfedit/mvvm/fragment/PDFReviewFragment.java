/*
 * Shows a PDF file in a PDFView, using the file's name as the toolbar title. The path comes from
 * the host activity's key_url extra when that extra is non-empty, and otherwise from the path
 * given to newInstance.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.databinding.FragmentPdfReviewBinding;
import com.peldevo.pdfedit.mvvm.base.BaseFragment;
import com.peldevo.pdfedit.utils.StatusBarUtil;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PDFReviewFragment extends BaseFragment<FragmentPdfReviewBinding> {
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public PDFView pdfView;
    public String filePath;

    public static PDFReviewFragment newInstance(String filePath) {

        Bundle args = new Bundle();

        PDFReviewFragment fragment = new PDFReviewFragment();
        // The path is kept in a field and the arguments bundle stays empty, so the path is not
        // among the fragment's arguments.
        fragment.filePath = filePath;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pdf_review;
    }

    @Override
    public void initView() {
        progressBar = binding.progressBar;
        LinearLayout rootLayout = binding.contentLayout;

        toolbar = binding.toolbar;
        pdfView = binding.pdfView;
        // The intent's key_url takes precedence over the path from newInstance. Either way,
        // path ends up holding the file that is shown.
        String path = getIntent().getStringExtra("key_url");
        if (!TextUtils.isEmpty(path)) {
            filePath = path;
        } else if (filePath != null) {
            path = filePath;
        }
        // The toolbar has to be installed as the action bar before getSupportActionBar is used for
        // the title and the up button.
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setTitle(new File(path).getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        progressBar.setMax(100);

        // Makes the status bar translucent with dark icons, then colors it with colorPrimary.
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.colorPrimary));

        // The viewer is set for vertical swiping from page 0, with double-tap zoom and
        // antialiasing, no annotation rendering, no password, no scroll handle and 4 spacing
        // between pages; load starts the rendering.
        PDFView.Configurator configurator = pdfView.fromFile(new File(path));
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.defaultPage(0);
        configurator.enableAnnotationRendering(false);
        configurator.password(null);
        configurator.scrollHandle(null);
        configurator.enableAntialiasing(true);
        configurator.spacing(4);
        configurator.load();
        pdfView.setBackgroundColor(Color.GRAY);
    }

}
