/*
 * Binds the document list screen. A static table assigns fourteen view ids to array slots, the
 * library fills the array from the inflated tree, and the constructor casts each slot into the
 * superclass parameters. setVariable accepts one variable id and routes it to setFragment.
 * invalidateAll sets the dirty flags and executeBindings clears them, and no values are bound.
 */
package com.peldevo.pdfedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.fragment.DocFragment;
import com.google.android.material.appbar.AppBarLayout;

import soup.neumorphism.NeumorphCardView;

public class FragmentDocBindingImpl extends FragmentDocBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // Number of Views in the layout to be targeted by the binding.
  private static final int VIEW_COUNT = 15;

  // dirty flag
  public long mDirtyFlags = -1;

  /**
   * Views and Value Resources
   */
  static {
    sIncludes = null;
    // Slots 1 to 14 cover the listed ids and slot 0 holds the root, which is why VIEW_COUNT is 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tools_layout, 4);
    sViewsWithIds.put(R.id.list_header, 5);
    sViewsWithIds.put(R.id.summary_card, 6);
    sViewsWithIds.put(R.id.empty_text, 7);
    sViewsWithIds.put(R.id.header_card, 8);
    sViewsWithIds.put(R.id.title_text, 9);
    sViewsWithIds.put(R.id.swipe_refresh, 10);
    sViewsWithIds.put(R.id.recyclerView, 11);
    sViewsWithIds.put(R.id.filter_layout, 12);
    sViewsWithIds.put(R.id.animation_view, 13);
    sViewsWithIds.put(R.id.tv_empty_hint, 14);
  }

  public FragmentDocBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_COUNT, sIncludes, sViewsWithIds));
  }
  public FragmentDocBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order: slot 8 becomes
    // headerCard, slot 9 becomes titleText and slot 11 becomes recyclerView. A slot whose view has
    // a different type throws ClassCastException here.
    super(bindingComponent, root, 0
        , (NeumorphCardView) bindings[8]
        , (TextView) bindings[9]
        , (LottieAnimationView) bindings[13]
        , (AppBarLayout) bindings[1]
        , (NeumorphCardView) bindings[6]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[4]
        , (RecyclerView) bindings[11]
        , (TextView) bindings[7]
        , (SwipeRefreshLayout) bindings[10]
        , (Toolbar) bindings[2]
        , (TextView) bindings[14]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This binding sets bit 0x2 rather than 0x1. Any non-zero value is enough for
        // hasPendingBindings to return true until executeBindings resets the flags.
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
    // Only id 1 is accepted; a value that is not a DocFragment throws ClassCastException on the
    // cast. Any other id leaves variableSet false, so the caller learns that the variable does not
    // belong to this layout.
    if (1 == variableId) {
      setFragment((DocFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable DocFragment fragment) {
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
