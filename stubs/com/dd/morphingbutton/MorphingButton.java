// Stand-in for android-morphing-button (com.dd.morphingbutton), which no registry here serves: only the members this app calls.
package com.dd.morphingbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

/** A button whose shape, size, colours, stroke, text and icon change (optionally animated) through morph(Params). */
public class MorphingButton extends AppCompatButton {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /** True while a morph animation runs. */
    protected boolean mAnimationInProgress;

    private boolean touchBlocked;
    private GradientDrawable normalDrawable, pressedDrawable;
    private float cornerRadius;
    private int strokeWidth, strokeColor, color, colorPressed;
    private ValueAnimator animator;

    public MorphingButton(Context context) {
        super(context);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void blockTouch() {
        touchBlocked = true;
    }

    public void unblockTouch() {
        touchBlocked = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While blocked, touches are swallowed and nothing reacts to them.
        return touchBlocked || super.dispatchTouchEvent(event);
    }

    public void morph(@NonNull Params params) {
        // A morph requested while another runs cancels it and starts again from the current state,
        // so the cancelled run never applies its end state or calls its listener; the library
        // ignores a morph call while an animation is in progress.
        if (animator != null) animator.cancel();
        if (normalDrawable == null) {
            normalDrawable = new GradientDrawable();
            pressedDrawable = new GradientDrawable();
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            states.addState(new int[]{}, normalDrawable);
            setBackground(states);
        }
        final float fromRadius = cornerRadius;
        final float toRadius = params.cornerRadius != null ? params.cornerRadius : fromRadius;
        final int fromColor = color, toColor = params.color != null ? params.color : fromColor;
        final int fromPressed = colorPressed, toPressed = params.colorPressed != null ? params.colorPressed : fromPressed;
        final int fromStroke = strokeWidth, toStroke = params.strokeWidth != null ? params.strokeWidth : fromStroke;
        final int fromStrokeColor = strokeColor, toStrokeColor = params.strokeColor != null ? params.strokeColor : fromStrokeColor;
        final int fromWidth = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        final int fromHeight = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        final ArgbEvaluator argb = new ArgbEvaluator();
        final CharSequence oldText = getText();

        if (params.duration <= 0) {
            apply(toRadius, toColor, toPressed, toStroke, toStrokeColor);
            setSize(params.width, params.height);
            finish(params, oldText);
            return;
        }
        // Text and icon are cleared while the shape changes and set when it ends.
        setText("");
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mAnimationInProgress = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            apply(fromRadius + (toRadius - fromRadius) * f,
                    (int) argb.evaluate(f, fromColor, toColor),
                    (int) argb.evaluate(f, fromPressed, toPressed),
                    Math.round(fromStroke + (toStroke - fromStroke) * f),
                    (int) argb.evaluate(f, fromStrokeColor, toStrokeColor));
            setSize(step(fromWidth, params.width, f), step(fromHeight, params.height, f));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationInProgress = false;
                if (!cancelled) {
                    apply(toRadius, toColor, toPressed, toStroke, toStrokeColor);
                    setSize(params.width, params.height);
                    finish(params, oldText);
                }
            }
        });
        animator.start();
    }

    /** A size between from and to at fraction f; sizes that are not positive (unset, or a LayoutParams constant) are applied at the end only. */
    private static Integer step(int from, Integer to, float f) {
        if (to == null || to < 0 || from <= 0) return null;
        return Math.round(from + (to - from) * f);
    }

    private void apply(float radius, int fill, int fillPressed, int stroke, int strokeCol) {
        cornerRadius = radius;
        color = fill;
        colorPressed = fillPressed;
        strokeWidth = stroke;
        strokeColor = strokeCol;
        for (GradientDrawable d : new GradientDrawable[]{normalDrawable, pressedDrawable}) {
            d.setCornerRadius(radius);
            d.setStroke(stroke, strokeCol);
        }
        normalDrawable.setColor(fill);
        pressedDrawable.setColor(fillPressed);
        invalidate();
    }

    private void setSize(Integer width, Integer height) {
        if (width == null && height == null) return;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width != null) lp.width = width;
        if (height != null) lp.height = height;
        setLayoutParams(lp);
    }

    private void finish(Params params, CharSequence oldText) {
        setText(params.text != null ? params.text : oldText);
        setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
        if (params.animationListener != null) params.animationListener.onAnimationEnd();
    }

    /** What the button becomes; values left unset keep the button's current ones. */
    public static class Params {
        private int duration;
        private Integer cornerRadius, width, height, color, colorPressed, strokeWidth, strokeColor;
        private String text;
        private int icon;
        private OnAnimationEndListener animationListener;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        /** Animation length in ms; 0 applies the change at once. */
        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params strokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Params strokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params icon(@DrawableRes int icon) {
            this.icon = icon;
            return this;
        }

        public Params animationListener(OnAnimationEndListener listener) {
            this.animationListener = listener;
            return this;
        }
    }
}
