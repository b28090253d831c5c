/*
 * Abstract base for the About screen's binding. The constructor receives every view of the layout
 * and keeps the five items the code uses. A subclass implements setFragment to store the fragment
 * that handles the items' clicks.
 */
package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.peldevo.pdfedit.mvvm.fragment.MyFragment;

/**
 * Holds the views of the About layout. The four items found by their binding tags forward their
 * clicks to the fragment set with setFragment.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout firstItem;

    @NonNull
    public final LinearLayout secondItem;

    @NonNull
    public final LinearLayout thirdItem;

    @NonNull
    public final TextView fourthItem;

    @NonNull
    public final TextView tvAppName;

    /**
     * Set only through setFragment. Until then it is null, and the items have no fragment to
     * forward clicks to.
     */
    @Bindable
    protected MyFragment mFragment;

    public FragmentMyBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull AppBarLayout appbar, @NonNull ImageView logo, @NonNull LinearLayout firstItem
        , @NonNull LinearLayout secondItem, @NonNull TextView tvAppName, @NonNull Toolbar toolbar
        , @NonNull TextView fourthItem, @NonNull TextView title, @NonNull LinearLayout thirdItem) {
        // localFieldCount tells ViewDataBinding how many observable fields the layout binds.
        super(bindingComponent, root, localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.tvAppName = tvAppName;
    }

    public abstract void setFragment(@Nullable MyFragment fragment);

    @Nullable
    public MyFragment getFragment() {
        return mFragment;
    }
}
