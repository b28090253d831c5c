// Stand-in for Material Dialogs 0.9 (com.afollestad.materialdialogs), which cannot run here (built on the old support library): only the members this app calls.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** A Dialog whose title, content, list, input, progress and buttons are built in code from a Builder. */
public class MaterialDialog extends Dialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface InputCallback {
        void onInput(@NonNull MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    private final Builder builder;
    private EditText inputEditText;
    private TextView positiveButton, negativeButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildContent());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds plain platform views with fixed dp paddings and text sizes and no theme colours or
     * fonts, unlike Material Dialogs, which inflates its own themed layouts.
     */
    private View buildContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        root.setMinimumWidth(dp(280));

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(0, 0, 0, dp(8));
            root.addView(content);
        }
        if (builder.progressMax >= 0) {
            ProgressBar progress = builder.progressIndeterminate
                    ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progress.setIndeterminate(builder.progressIndeterminate);
            if (!builder.progressIndeterminate) progress.setMax(builder.progressMax);
            root.addView(progress);
        }
        if (builder.items != null) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < builder.items.length; i++) {
                final int position = i;
                final CharSequence text = builder.items[i];
                TextView item = new TextView(context);
                item.setText(text);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setPadding(0, dp(12), 0, dp(12));
                if (builder.itemIds != null && i < builder.itemIds.length) item.setId(builder.itemIds[i]);
                item.setClickable(true);
                item.setOnClickListener(v -> {
                    if (builder.listCallback != null) builder.listCallback.onSelection(this, v, position, text);
                    dismiss();
                });
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setInputType(builder.inputType);
            if (builder.inputPrefill != null) {
                inputEditText.setText(builder.inputPrefill);
                inputEditText.setSelection(inputEditText.length());
            }
            root.addView(inputEditText);
        }

        // In this stub a button also shows when only its callback is set, labelled with the
        // platform OK or Cancel text. In Material Dialogs an action button whose text is null
        // stays hidden.
        boolean showPositive = builder.positiveText != null || builder.onPositive != null || builder.inputCallback != null;
        boolean showNegative = builder.negativeText != null || builder.onNegative != null;
        if (showPositive || showNegative) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            if (showNegative) {
                negativeButton = button(builder.negativeText != null ? builder.negativeText
                        : context.getText(android.R.string.cancel));
                negativeButton.setOnClickListener(v -> {
                    if (builder.onNegative != null) builder.onNegative.onClick(this, DialogAction.NEGATIVE);
                    dismiss();
                });
                buttons.addView(negativeButton);
            }
            if (showPositive) {
                positiveButton = button(builder.positiveText != null ? builder.positiveText
                        : context.getText(android.R.string.ok));
                positiveButton.setOnClickListener(v -> {
                    if (builder.inputCallback != null) builder.inputCallback.onInput(this, inputEditText.getText());
                    if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
                    dismiss();
                });
                buttons.addView(positiveButton);
            }
            root.addView(buttons);
        }
        return root;
    }

    private TextView button(CharSequence text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setAllCaps(true);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setClickable(true);
        button.setFocusable(true);
        return button;
    }

    /** The input field, or null when the dialog has no input. */
    @Nullable
    public EditText getInputEditText() {
        return inputEditText;
    }

    /** The positive or negative button, or null when the dialog does not show it (there is no neutral button). */
    @Nullable
    public View getActionButton(@NonNull DialogAction which) {
        // Material Dialogs returns a button view for all three actions, hidden ones included, in
        // every case where this stub gives null.
        switch (which) {
            case POSITIVE:
                return positiveButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return null;
        }
    }

    public final Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        protected final Context context;
        CharSequence title, content, positiveText, negativeText, inputHint, inputPrefill;
        CharSequence[] items;
        int[] itemIds;
        ListCallback listCallback;
        InputCallback inputCallback;
        int inputType = InputType.TYPE_CLASS_TEXT;
        SingleButtonCallback onPositive, onNegative;
        boolean progressIndeterminate;
        int progressMax = -1;
        boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@StringRes int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /** Items from a string-array resource. */
        public Builder items(@ArrayRes int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(@NonNull CharSequence... items) {
            this.items = items;
            return this;
        }

        /** View ids for the items, from an integer-array resource (one per item, in order). */
        public Builder itemsIds(@ArrayRes int idsRes) {
            this.itemIds = context.getResources().getIntArray(idsRes);
            return this;
        }

        public Builder itemsCallback(@NonNull ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder input(@Nullable CharSequence hint, @Nullable CharSequence prefill, @NonNull InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder positiveText(@StringRes int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(@StringRes int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Adds a progress indicator: a spinner when indeterminate, else a horizontal bar with this max. */
        public Builder progress(boolean indeterminate, int max) {
            this.progressIndeterminate = indeterminate;
            this.progressMax = Math.max(0, max);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
