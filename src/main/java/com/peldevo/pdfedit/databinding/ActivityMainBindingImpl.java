/*
 * Builds the main screen's binding from an inflated view tree. A static table maps each view id to
 * an array slot, the library fills that array, and the constructor casts each slot into the
 * superclass fields. There are no layout variables, so setVariable and onFieldChange change
 * nothing, and executeBindings only clears the dirty flags that invalidateAll sets.
 */
package com.peldevo.pdfedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import soup.neumorphism.NeumorphCardView;
import com.peldevo.pdfedit.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // Number of Views in the layout to be targeted by the binding.
  private static final int VIEW_COUNT = 9;

  // dirty flag
  public long mDirtyFlags = -1;

  /**
   * Views and Value Resources
   */
  static {
    sIncludes = null;
    // Slot 0 is not listed here; the constructor reads it as the root LinearLayout. Ids 1 to 8
    // fill the other slots, which matches a VIEW_COUNT of 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.bottom_layout, 2);
    sViewsWithIds.put(R.id.bottom_navigation, 3);
    sViewsWithIds.put(R.id.card_view, 4);
    sViewsWithIds.put(R.id.side_layout, 5);
    sViewsWithIds.put(R.id.middle_layout, 6);
    sViewsWithIds.put(R.id.share_layout, 7);
    sViewsWithIds.put(R.id.top_layout, 8);
  }

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree under root and returns an array of VIEW_COUNT entries, with each
    // view placed at the slot its id maps to in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_COUNT, sIncludes, sViewsWithIds));
  }
  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order must match the superclass parameter order. Slot 4 reaches the cardView field
    // through the cardView parameter. A view of a different type in the layout throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (NeumorphCardView) bindings[4]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[6]
        , (FrameLayout) bindings[1]
        , (BottomNavigationBar) bindings[3]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared first, and then setRootTag records this binding on root so the
    // binding can be found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit, so hasPendingBindings reports true until executeBindings runs. The
        // field starts at -1 with every bit set, so a new binding already counts as pending before
        // this call.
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
