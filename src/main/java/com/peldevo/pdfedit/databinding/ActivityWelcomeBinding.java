/*
 * Holds a typed reference to the welcome screen's title TextView. The constructor also receives
 * the animation, the icon, the layouts and the subtitle, so a subclass can pass every view by
 * position.
 */
package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

@SuppressWarnings("unchecked")
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * The last parameter becomes titleView. subtitleView has the same type, so swapping the two
   * would compile but bind the wrong text.
   */
  public ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ImageView iconImage, LinearLayout welcomeLayout,
      LinearLayout textLayout, TextView subtitleView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the title is stored; the other views are not.
    this.titleView = titleView;
  }
}
