package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import soup.neumorphism.NeumorphCardView;

/**
 * Holds the main layout's views. Each final field is assigned once, in the constructor.
 */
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
  public final LinearLayout contentLayout;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardView, NeumorphCardView bottomNavbar, LinearLayout bottomNavigation,
      LinearLayout bottomNavigation2, FrameLayout bottomNavigation3,
      BottomNavigationBar bottomNavigation4, LinearLayout bottomNavigation5,
      LinearLayout pdfView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields take arguments by position, not by name. cardView gets bottomNavbar, topLayout gets
    // bottomNavigation, and the bottomNavigation field gets bottomNavigation4.
    this.cardView = bottomNavbar;
    this.topLayout = bottomNavigation;
    this.middleLayout = bottomNavigation2;
    this.bottomNavigation = bottomNavigation4;
    this.sideLayout = bottomNavigation5;
    this.contentLayout = pdfView;
  }
}
