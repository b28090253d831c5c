package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import soup.neumorphism.NeumorphCardView;

/**
 * Holds the document list fragment's views, including the refreshable recycler list.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentDocBinding extends ViewDataBinding {
  @NonNull
  public final NeumorphCardView headerCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NeumorphCardView summaryCard;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentDocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NeumorphCardView headerCard, TextView toolbarTitle, LottieAnimationView lottieAnimationView,
      AppBarLayout tabs, NeumorphCardView summaryCard, LinearLayout listEmptyCard,
      LinearLayout listLayout, LinearLayout appBar, RecyclerView recyclerDocs,
      TextView headerTitle, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView viewPager,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields follow argument position rather than name. titleText takes toolbarTitle, listHeader
    // takes listEmptyCard, filterLayout takes listLayout, toolsLayout takes appBar and emptyText
    // takes headerTitle. The Lottie, tabs, toolbar, viewPager and dateText arguments are not
    // stored.
    this.headerCard = headerCard;
    this.titleText = toolbarTitle;
    this.summaryCard = summaryCard;
    this.listHeader = listEmptyCard;
    this.filterLayout = listLayout;
    this.toolsLayout = appBar;
    this.recyclerView = recyclerDocs;
    this.emptyText = headerTitle;
    this.swipeRefresh = swipeRefresh;
  }
}
