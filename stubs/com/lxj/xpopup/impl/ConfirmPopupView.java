// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry here serves: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content and cancel/confirm buttons, all built in code. */
public class ConfirmPopupView extends CenterPopupView {

    final CharSequence title, content, cancelText, confirmText;
    final OnConfirmListener confirmListener;
    final OnCancelListener cancelListener;
    final boolean isHideCancel;

    LinearLayout body;
    private TextView titleView, contentView, cancelView, confirmView;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? context.getText(android.R.string.cancel) : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? context.getText(android.R.string.ok) : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(20), dp(20), dp(20), dp(12));
        body.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        body.setBackground(bg);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF222222);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        body.addView(titleView);

        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(0xFF555555);
        contentView.setPadding(0, dp(10), 0, 0);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        body.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        cancelView = button(context, cancelText, 0xFF666666);
        cancelView.setVisibility(isHideCancel ? GONE : VISIBLE);
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        confirmView = button(context, confirmText, 0xFF1E88E5);
        confirmView.setOnClickListener(v -> onConfirmClick());
        buttons.addView(cancelView);
        buttons.addView(confirmView);
        body.addView(buttons);

        centerPopupContainer.addView(body);
    }

    /** Confirm button pressed. */
    void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
        dismiss();
    }

    private TextView button(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(14), dp(10), dp(14), dp(10));
        view.setClickable(true);
        view.setFocusable(true);
        return view;
    }

    /** Null until the popup has been shown once. */
    public TextView getTitleTextView() {
        return titleView;
    }

    /** Null until the popup has been shown once. */
    public TextView getContentTextView() {
        return contentView;
    }

    /** Null until the popup has been shown once. */
    public TextView getCancelTextView() {
        return cancelView;
    }

    /** Null until the popup has been shown once. */
    public TextView getConfirmTextView() {
        return confirmView;
    }
}
