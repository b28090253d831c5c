/*
 * Holds typed references to the views of the main screen: a card, the top, middle, side and share
 * layouts, and a bottom navigation bar. A subclass finds the views and passes them to the
 * constructor, which keeps six of them in final fields that do not change for the life of the
 * binding.
 */
package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import soup.neumorphism.NeumorphCardView;

@SuppressWarnings("unchecked")
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final NeumorphCardView cardView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final LinearLayout sideLayout;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * The subclass passes views by position, so this parameter order is the contract with it.
   * Swapping two of the LinearLayout parameters would still compile, but the fields would hold the
   * wrong layouts.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, NeumorphCardView cardView, LinearLayout topLayout,
      LinearLayout middleLayout, FrameLayout content,
      BottomNavigationBar bottomNavigation, LinearLayout sideLayout,
      LinearLayout shareLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The bottomLayout and content arguments are not stored.
    this.cardView = cardView;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomNavigation = bottomNavigation;
    this.sideLayout = sideLayout;
    this.shareLayout = shareLayout;
  }
}
