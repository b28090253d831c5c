/*
 * Binds the welcome screen. A static id-to-slot table lets the library gather seven views into an
 * array, and the constructor casts the slots into the superclass parameters and keeps the root
 * FrameLayout itself. There are no layout variables, so the binding work comes down to setting and
 * clearing dirty flags.
 */
package com.peldevo.pdfedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.pdfedit.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final FrameLayout mboundView0;

  // Number of Views in the layout to be targeted by the binding.
  private static final int VIEW_COUNT = 7;

  // dirty flag
  public long mDirtyFlags = -1;

  /**
   * Views and Value Resources
   */
  static {
    sIncludes = null;
    // Six ids take slots 1 to 6, and slot 0 is the root, which gives a VIEW_COUNT of 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.welcome_layout, 1);
    sViewsWithIds.put(R.id.animation_view, 2);
    sViewsWithIds.put(R.id.text_layout, 3);
    sViewsWithIds.put(R.id.icon_image, 4);
    sViewsWithIds.put(R.id.subtitle_view, 5);
    sViewsWithIds.put(R.id.title_view, 6);
  }

  public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_COUNT, sIncludes, sViewsWithIds));
  }
  public ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 6 lands in the titleView parameter and so becomes titleView. Slot 5 is passed in but
    // not kept.
    super(bindingComponent, root, 0
        , (LottieAnimationView) bindings[2]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    // The root is cast to FrameLayout, so changing the type of the layout's root element would
    // throw ClassCastException here.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit marks the binding as needing a pass. requestRebind then asks the library to
        // schedule executeBindings, which resets the flags to zero.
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
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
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
