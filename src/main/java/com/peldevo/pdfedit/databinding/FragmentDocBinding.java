/*
 * Holds typed references to the document list screen's views: the header and summary cards, the
 * title and empty-state text, the filter and tool rows, the list itself and its pull-to-refresh
 * container. A subclass finds the views and hands them to the constructor in a fixed order, and
 * nine of them are kept in final fields.
 */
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

  /**
   * Fourteen views arrive by position, and several share a type: three are LinearLayouts and four
   * are TextViews. The subclass must keep exactly this order, or fields such as listHeader and
   * toolsLayout receive each other's views without any compile error.
   */
  public FragmentDocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NeumorphCardView headerCard, TextView titleText, LottieAnimationView animationView,
      AppBarLayout appBar, NeumorphCardView summaryCard, LinearLayout listHeader,
      LinearLayout filterLayout, LinearLayout toolsLayout, RecyclerView recyclerView,
      TextView emptyText, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView tvEmptyHint,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The animationView, appBar, toolbar, tvEmptyHint and tvTitle arguments are not stored.
    this.headerCard = headerCard;
    this.titleText = titleText;
    this.summaryCard = summaryCard;
    this.listHeader = listHeader;
    this.filterLayout = filterLayout;
    this.toolsLayout = toolsLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.swipeRefresh = swipeRefresh;
  }
}
