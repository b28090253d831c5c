/*
 * Binds the home screen's tool grid. A static table maps twenty-three view ids to slots, the
 * library collects the views into an array, and the constructor casts each slot into the
 * superclass parameters and keeps the root LinearLayout itself. There are no layout variables, so
 * setVariable stores nothing and executeBindings only resets the dirty flags that invalidateAll
 * sets.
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

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.customviews.MyCardView;
import com.google.android.material.appbar.AppBarLayout;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // Number of Views in the layout to be targeted by the binding.
  private static final int VIEW_COUNT = 24;

  // dirty flag
  public long mDirtyFlags = -1;

  /**
   * Views and Value Resources
   */
  static {
    sIncludes = null;
    // Ids fill slots 1 to 23 in an order unrelated to the constructor's parameter list, and slot 0
    // is kept for the root, which gives a VIEW_COUNT of 24. Adding a view means adding its id
    // here, raising VIEW_COUNT and passing the new slot in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_subtitle, 4);
    sViewsWithIds.put(R.id.card_rotate, 5);
    sViewsWithIds.put(R.id.card_settings, 6);
    sViewsWithIds.put(R.id.card_protect, 7);
    sViewsWithIds.put(R.id.card_compress, 8);
    sViewsWithIds.put(R.id.card_scan, 9);
    sViewsWithIds.put(R.id.card_text, 10);
    sViewsWithIds.put(R.id.card_merge, 11);
    sViewsWithIds.put(R.id.card_image, 12);
    sViewsWithIds.put(R.id.card_info, 13);
    sViewsWithIds.put(R.id.card_ad, 14);
    sViewsWithIds.put(R.id.card_watermark, 15);
    sViewsWithIds.put(R.id.card_note, 16);
    sViewsWithIds.put(R.id.card_extract, 17);
    sViewsWithIds.put(R.id.card_split, 18);
    sViewsWithIds.put(R.id.card_ocr, 19);
    sViewsWithIds.put(R.id.card_crop, 20);
    sViewsWithIds.put(R.id.card_unlock, 21);
    sViewsWithIds.put(R.id.card_convert, 22);
    sViewsWithIds.put(R.id.card_sign, 23);
  }

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings sizes the array from VIEW_COUNT and places each view it finds under root at the
    // slot its id maps to.
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_COUNT, sIncludes, sViewsWithIds));
  }
  public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots feed parameters in order. Slot 9 becomes cardScan, slot 11 cardMerge and slot 18
    // cardSplit. Reordering either list swaps which card a field holds, and a view of the wrong
    // type throws ClassCastException.
    super(bindingComponent, root, 0
        , (MyCardView) bindings[14]
        , (MyCardView) bindings[9]
        , (MyCardView) bindings[11]
        , (MyCardView) bindings[13]
        , (AppBarLayout) bindings[1]
        , (MyCardView) bindings[18]
        , (MyCardView) bindings[8]
        , (MyCardView) bindings[22]
        , (MyCardView) bindings[23]
        , (MyCardView) bindings[5]
        , (MyCardView) bindings[17]
        , (MyCardView) bindings[15]
        , (MyCardView) bindings[7]
        , (MyCardView) bindings[21]
        , (MyCardView) bindings[19]
        , (MyCardView) bindings[20]
        , (MyCardView) bindings[10]
        , (MyCardView) bindings[12]
        , (MyCardView) bindings[16]
        , (MyCardView) bindings[6]
        , (Toolbar) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    // The root is read from slot 0 after the super call. Its tag is cleared, and then setRootTag
    // records this binding on root.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One set bit keeps hasPendingBindings true. The field's starting value of -1 already has
        // every bit set, so a new binding counts as pending before invalidateAll runs.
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
      // Returns true for every id; no value is stored.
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
