/*
 * Holds typed references to the PDF preview screen's viewer, progress bar, toolbar and content
 * layout. The constructor takes these from a subclass along with an app bar and a header, which it
 * does not keep.
 */
package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentPdfReviewBinding extends ViewDataBinding {
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The subclass passes views by position in this order, and only the last four parameters become
   * fields.
   */
  public FragmentPdfReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout header, PDFView pdfView, ProgressBar progressBar,
      Toolbar toolbar, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }
}
