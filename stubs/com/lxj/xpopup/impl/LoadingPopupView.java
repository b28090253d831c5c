// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry here serves: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/** An indeterminate progress indicator with an optional title, on a dark rounded box. */
public class LoadingPopupView extends CenterPopupView {

    public enum Style { Spinner, ProgressBar }

    private final CharSequence title;
    private final Style style;

    public LoadingPopupView(@NonNull Context context, CharSequence title, Style style) {
        super(context);
        this.title = title;
        this.style = style == null ? Style.Spinner : style;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);

        ProgressBar progress = new ProgressBar(context, null, style == Style.Spinner
                ? android.R.attr.progressBarStyleSmall : android.R.attr.progressBarStyle);
        progress.setIndeterminate(true);
        box.addView(progress);

        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, (int) (10 * density), 0, 0);
        text.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        box.addView(text);

        centerPopupContainer.addView(box);
    }
}
