/*
 * Binds the PDF preview screen. A static table maps six view ids to array slots, the library fills
 * the array from the inflated tree, and the constructor casts each slot into the superclass
 * parameters and keeps the root LinearLayout itself. There are no layout variables, so the binding
 * only tracks dirty flags between invalidateAll and executeBindings.
 */
package com.peldevo.pdfedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.peldevo.pdfedit.R;

public class FragmentPdfReviewBindingImpl extends FragmentPdfReviewBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // Number of Views in the layout to be targeted by the binding.
  private static final int VIEW_COUNT = 7;

  // dirty flag
  public long mDirtyFlags = -1;

  /**
   * Views and Value Resources
   */
  static {
    sIncludes = null;
    // Ids take slots 1 to 6 and slot 0 holds the root, which matches a VIEW_COUNT of 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.frame_layout, 3);
    sViewsWithIds.put(R.id.pdfView, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.content_layout, 6);
  }

  public FragmentPdfReviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_COUNT, sIncludes, sViewsWithIds));
  }
  public FragmentPdfReviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in superclass parameter order, not slot order: slot 4 becomes pdfView, slot
    // 5 becomes progressBar and slot 2 becomes toolbar. A view of another type throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[3]
        , (PDFView) bindings[4]
        , (ProgressBar) bindings[5]
        , (Toolbar) bindings[2]
        , (LinearLayout) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings return true until executeBindings resets the
        // flags to zero.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for any id; nothing is stored.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
