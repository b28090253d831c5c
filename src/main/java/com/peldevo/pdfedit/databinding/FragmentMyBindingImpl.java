/*
 * Binds a fragment screen and wires four item views to the fragment's click handler. setFragment
 * stores the fragment, sets dirty bit 0x1 and requests a rebind. executeBindings then copies and
 * clears the flags under the lock, and when bit 0x1 or 0x2 is set it installs one shared
 * FragmentClickListener on all four items. The listener forwards each click to the fragment's
 * handleClick and is created once, then reused on later passes.
 */
package com.peldevo.pdfedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.pdfedit.BR;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.fragment.MyFragment;
import com.google.android.material.appbar.AppBarLayout;

public class FragmentMyBindingImpl extends FragmentMyBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Kept across binding passes, so each rebind reuses one listener instead of creating a new one.
   * It holds whichever fragment was bound last.
   */
  public FragmentClickListener mFragmentClickListener;

  // Number of Views in the layout to be targeted by the binding.
  private static final int VIEW_COUNT = 10;

  // dirty flag
  public long mDirtyFlags = -1;

  /**
   * Views and Value Resources
   */
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.tv_title, 7);
    sViewsWithIds.put(R.id.iv_logo, 8);
    sViewsWithIds.put(R.id.tv_version, 9);
  }

  public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_COUNT, sIncludes, sViewsWithIds));
  }
  public FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[5]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[9]
        , (Toolbar) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[3]
        );
    this.firstItem.setTag(null);
    this.secondItem.setTag(null);
    this.thirdItem.setTag(null);
    this.fourthItem.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, which executeBindings tests together with 0x1 through the 0x3 mask. A full
        // invalidation therefore installs the listeners again even when the fragment has not
        // changed.
        mDirtyFlags = 0x2L;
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
    // Only BR.fragment is accepted; a value that is not a MyFragment throws ClassCastException on
    // the cast. Any other id returns false.
    if (BR.fragment == variableId) {
      setFragment((MyFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable MyFragment fragment) {
    // The field is written before the dirty bit is set, so the pass that requestRebind triggers
    // reads the new fragment.
    this.mFragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags under the lock means setFragment can mark new work while
      // this pass runs, and that work is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      MyFragment fragment = mFragment;
      View.OnClickListener fragmentHandleClickAndroidViewViewOnClickListener = null;
      FragmentClickListener androidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null fragment both listeners stay null, so the items below get a null click
        // listener and no longer call a handler.
        if (fragment != null) {
            // read fragment::handleClick
            androidViewViewOnClickListener = (((mFragmentClickListener == null) ? (mFragmentClickListener = new FragmentClickListener()) : mFragmentClickListener).setValue(fragment));
            fragmentHandleClickAndroidViewViewOnClickListener = androidViewViewOnClickListener;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
            // All four items share one listener, so handleClick receives the clicked view to tell
            // them apart.
            this.firstItem.setOnClickListener(fragmentHandleClickAndroidViewViewOnClickListener);
            this.secondItem.setOnClickListener(fragmentHandleClickAndroidViewViewOnClickListener);
            this.thirdItem.setOnClickListener(fragmentHandleClickAndroidViewViewOnClickListener);
            this.fourthItem.setOnClickListener(fragmentHandleClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class FragmentClickListener implements View.OnClickListener{
    public MyFragment value;
    public FragmentClickListener setValue(MyFragment value) {
      this.value = value;
      // Returning null for a null fragment lets the caller clear the click listeners instead of
      // installing one that has no fragment.
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.handleClick(arg0); 
    }
  }
}
